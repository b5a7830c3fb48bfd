// Stand-in for the Alibaba OpenIM SDK profile hook (com.alibaba.mobileim.contact.IYWContactProfileCallback).
package com.alibaba.mobileim.contact;

import android.content.Intent;

public interface IYWContactProfileCallback {

    /** The name and avatar to show for a user id, or null for the SDK's own. */
    IYWContact onFetchContactInfo(String userId);

    /** The profile screen to open for a user id, or null for none. */
    Intent onShowProfileActivity(String userId);
}
