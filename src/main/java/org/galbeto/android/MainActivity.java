/*
 * Builds a server field and a Connect button. Pressing Connect looks for the typed server among
 * Store's profiles, appending it if new, and saves the list with its index. It then opens a
 * Session from that profile's JSON plus Store's seed and toasts the address and diagnostics, or
 * the error message. Only one session stays open at a time.
 */
package org.galbeto.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;

import org.galbeto.mobile.Session;

/** The app's start. */
public final class MainActivity extends Activity {
    private Store store;
    private EditText server;
    private Session session;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        store = new Store(this);
        server = new EditText(this);
        server.setHint("host:port");
        List<Profile> profiles = store.load();
        // Guards the selected index, so an empty list (size 0) leaves the field blank.
        if (store.selected() < profiles.size()) {
            server.setText(profiles.get(store.selected()).server);
        }
        Button connect = new Button(this);
        connect.setText("Connect");
        connect.setOnClickListener(v -> connect());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(server);
        root.addView(connect);
        setContentView(root);
    }

    private void connect() {
        List<Profile> profiles = store.load();
        String s = server.getText().toString();
        int i = 0;
        while (i < profiles.size() && !profiles.get(i).server.equals(s)) {
            i++;
        }
        // With no exact match, i ends equal to the size, e.g. 2 for two profiles; appending makes
        // index 2 the new entry.
        if (i == profiles.size()) {
            profiles.add(new Profile(s));
        }
        // Runs before the session is built, so the server is passed to the store even when
        // connecting throws.
        store.save(profiles, i);
        String text;
        try {
            // Closes the previous session before it is replaced.
            if (session != null) {
                session.close();
            }
            session = new Session(profiles.get(i).json().put("seed", store.seed()).toString());
            session.probe();
            text = session.address() + "\n" + session.diagnostics();
        } catch (Exception e) {
            text = e.getMessage();
        }
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        if (session != null) {
            session.close();
        }
        super.onDestroy();
    }
}
