package org.galbeto.android;

import org.json.JSONObject;

/** A stored server, as "host:port". */
final class Profile {
    final String server;

    Profile(String server) {
        this.server = server;
    }

    /** Throws on a missing server. */
    static Profile from(JSONObject o) throws Exception {
        return new Profile(o.getString("server"));
    }

    JSONObject json() throws Exception {
        return new JSONObject().put("server", server);
    }
}
