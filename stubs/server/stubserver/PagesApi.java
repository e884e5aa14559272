/*
 * Part of the stand-in back end for the app (not the real service): the static h5 pages (the
 * seed's "pages": user agreement, privacy policy, about us), served at /h5/<name> under any host
 * and path prefix, and pictures (doctor and customer photos, product images), drawn on the fly as
 * a plain tile so image views have something to show.
 */
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class PagesApi implements StandInServer.Api {

    @Override
    @SuppressWarnings("unchecked")
    public void register(StandInServer server) {
        Object pages = server.state().seed("pages");
        if (pages instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) pages).entrySet()) {
                final Map<String, Object> page = (Map<String, Object>) e.getValue();
                server.on("/h5/" + e.getKey(), (req, st) -> Reply.html(render(page)));
            }
        }
        server.fallback(PagesApi::picture);
    }

    @SuppressWarnings("unchecked")
    static String render(Map<String, Object> page) {
        String title = escape(String.valueOf(page.get("title")));
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(title).append("</title>")
                .append("<style>body{font-family:sans-serif;margin:16px;line-height:1.6;color:#333}h3{text-align:center}</style>")
                .append("</head><body>\n<h3>").append(title).append("</h3>\n");
        Object paragraphs = page.get("paragraphs");
        if (paragraphs instanceof List) {
            for (Object p : (List<Object>) paragraphs) {
                sb.append("<p>").append(escape(String.valueOf(p))).append("</p>\n");
            }
        }
        return sb.append("</body></html>\n").toString();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** GET of a .png/.jpg/.jpeg/.bmp/.gif path with no route: a 160x160 PNG tile, its colour taken from the path. */
    static Reply picture(Request req, State st) throws IOException {
        String path = req.path().toLowerCase(Locale.ROOT);
        if (!"GET".equalsIgnoreCase(req.method())
                || !(path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")
                || path.endsWith(".bmp") || path.endsWith(".gif"))) {
            return null;
        }
        int hash = req.path().hashCode();
        float hue = ((hash & 0xffff) % 360) / 360f;
        Color fill = Color.getHSBColor(hue, 0.35f, 0.9f);
        Color mark = Color.getHSBColor(hue, 0.6f, 0.6f);
        int size = 160;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean inCircle = (x - 80) * (x - 80) + (y - 80) * (y - 80) < 40 * 40;
                img.setRGB(x, y, (inCircle ? mark : fill).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Reply.bytes("image/png", out.toByteArray());
    }
}
