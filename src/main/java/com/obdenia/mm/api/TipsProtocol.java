/*
 * Builds the request parameter map for tip requests from values read once, at construction, from
 * AppPreferences and AppConfigStore. generate delegates to buildParams, which fills the params
 * field with the key, the drive id, the optional tag values and a composed "h" value. The map is
 * kept and reused across calls, so keys put by an earlier call stay in it.
 */
package com.obdenia.mm.api;

import android.text.TextUtils;

import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.tools.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public class TipsProtocol implements HttpBizProtocol {
    protected Map<String, String> params = new HashMap<>();
    protected String prefix = "01";
    protected String channel = "20";
    protected String version = "0100";
    protected String token = "0001";
    protected String driveId = "";
    protected String secretKey = "";
    protected String tag = "";
    protected String appKey = "";

    protected boolean includeKey = false;
    protected boolean includeTag = false;

    /**
     * Preference values land in fields whose names differ from their getters: token takes
     * getChannel and tag takes getToken. includeKey is always forced to true here, whatever the
     * caller passes.
     */
    public TipsProtocol(Boolean includeTag){
        AppPreferences instance = AppPreferences.getInstance();
        this.version = instance.getVersionCode();
        this.driveId = instance.getDriveId();
        this.token = instance.getChannel();
        this.secretKey = instance.getKey();
        this.tag = instance.getToken();
        this.appKey = AppConfigStore.getInstance().getToken();

        this.includeTag = includeTag;
        this.includeKey = true;
    }


    public String getToken() {
        return this.token;
    }

    public Map<String, String> buildParams() {
        // If this check fails, nothing is added and the map comes back as it stands, possibly
        // empty. Example: prefix "01", channel "20", version "0100" and token "0001" give h =
        // "012001000001".
        if (!com.oblatia.sdk.core.StringUtils.isEmpty(channel) && !com.oblatia.sdk.core.StringUtils.isNullOrInvalid(token)) {
            // "h" header: prefix + channel + version + token
            String h = prefix + channel + version + getToken();
            if (includeKey) {
                this.params.put("k", this.secretKey);
                this.params.put("driveid", this.driveId);
            }

            if (includeTag && !TextUtils.isEmpty(this.tag))
                this.params.put("t", tag);
            if (!TextUtils.isEmpty(this.appKey))
                this.params.put("t1", this.appKey);
            this.params.put("h", h);
        }
        return params;
    }

    @Override
    public Map<String, String> generate() {

        return buildParams();
    }
}
