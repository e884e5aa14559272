/*
 * Part of the stand-in back end for the app (not the real service): the control area (activity record, location records, relatives, contacts, emergency contacts, timed texts to the watch).
 */
package stubserver;

public final class ControlApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
    }
}
