/*
 * Persists a list of profiles as one JSON array string, plus a selected index, in a private shared
 * preferences file, and keeps a random hex seed created on first request. load rebuilds profiles
 * through Profile.from, and save writes each Profile.json result and the index in a single edit.
 */
package org.galbeto.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/** On-device profile storage in plain shared preferences, including the device seed. */
final class Store {
    private final SharedPreferences prefs;

    Store(Context c) {
        prefs = c.getSharedPreferences("profiles", Context.MODE_PRIVATE);
    }

    List<Profile> load() {
        List<Profile> out = new ArrayList<>();
        try {
            // A missing key parses as an empty array; if parsing throws, whatever profiles were
            // read before the failure are returned.
            JSONArray arr = new JSONArray(prefs.getString("profiles", "[]"));
            for (int i = 0; i < arr.length(); i++) {
                out.add(Profile.from(arr.getJSONObject(i)));
            }
        } catch (Exception ignored) {
        }
        return out;
    }

    void save(List<Profile> profiles, int selected) {
        JSONArray arr = new JSONArray();
        for (Profile p : profiles) {
            try {
                // A profile whose serialization throws is left out of the saved array.
                arr.put(p.json());
            } catch (Exception ignored) {
            }
        }
        prefs.edit().putString("profiles", arr.toString()).putInt("selected", selected).apply();
    }

    int selected() {
        return prefs.getInt("selected", 0);
    }

    /** Lazily generates and persists a random 32-byte device seed as hex. */
    String seed() {
        String s = prefs.getString("seed", null);
        if (s != null) {
            return s;
        }
        byte[] bs = new byte[32];
        new SecureRandom().nextBytes(bs);
        StringBuilder hex = new StringBuilder();
        for (byte b : bs) {
            // Masking to 0..255 gives two lowercase hex digits per byte, so the seed is 64
            // characters; for example, byte -1 becomes "ff".
            hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        s = hex.toString();
        // commit writes synchronously, so the seed is stored before this call returns.
        prefs.edit().putString("seed", s).commit();
        return s;
    }
}
