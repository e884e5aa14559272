// Stand-in for TakePhoto (com.jph.takephoto, not served by any registry): asked before each pick
// whether its permissions are there.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
