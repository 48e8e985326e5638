/*
 * Exposes a persistent string map to scripts and to Java callers through the MIDP record store.
 * Scripts reach it via getProperty, which hands back a callback bound to one of four method names;
 * that callback ends in callMethod, which converts the arguments to strings and calls the static
 * operations. Each static operation opens the store, creating it if absent, finds the key by a
 * linear scan in find, and closes the store in a finally block. Each record holds the key and then
 * the value, both written with writeUTF.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * CMLocalStore: a persistent string key/value store (getString, setString, remove, exists), one
 * record per key in the record store "CMLocalStore".
 */
public class LocalStore implements Attributable {
    private static final String STORE_NAME = "CMLocalStore";
    private Environment env;

    public LocalStore() {
    }

    public void initialize(Environment env, Vector args) {
        this.env = env;
    }

    public Value getProperty(String name) {
        if (name.equals("getString") || name.equals("setString") || name.equals("remove") || name.equals("exists"))
            return new Value(env, new MethodCallbackFunction(env, this, name));
        return null;
    }

    public void setProperty(String name, Value value) {
    }

    public Value callMethod(String name, Vector args) {
        // A missing first argument becomes the literal key "undefined".
        String key = args != null && args.size() > 0 ? ((Value) args.elementAt(0)).stringValue() : "undefined";
        try {
            if (name.equals("getString"))
                return new Value(env, getString(key));
            if (name.equals("exists"))
                return new Value(env, getString(key) != null);
            if (name.equals("remove")) {
                remove(key);
                return env.undefinedValue;
            }
            if (name.equals("setString")) {
                setString(key, args.size() > 1 ? ((Value) args.elementAt(1)).stringValue() : "undefined");
                return env.undefinedValue;
            }
        } catch (RecordStoreException e) {
            // Store and I/O failures are reported to the script as an Error with the CMLocalStore
            // prefix.
            env.throwError("Error", "CMLocalStore: " + e.getMessage());
        } catch (IOException e) {
            env.throwError("Error", "CMLocalStore: " + e.getMessage());
        }
        return null;
    }

    /** The value stored under key, or null. */
    public static synchronized String getString(String key) throws RecordStoreException, IOException {
        // Synchronized statics keep get, set and remove from interleaving their open, scan and
        // close within this class.
        RecordStore rs = RecordStore.openRecordStore(STORE_NAME, true);
        try {
            int id = find(rs, key);
            return id < 0 ? null : readRecord(rs.getRecord(id))[1];
        } finally {
            rs.closeRecordStore();
        }
    }

    public static synchronized void setString(String key, String value) throws RecordStoreException, IOException {
        // Encoding happens first, so writeUTF failures (e.g. a string over 65535 encoded bytes)
        // occur before the store is opened.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(key);
        out.writeUTF(value);
        out.close();
        byte[] data = bytes.toByteArray();
        RecordStore rs = RecordStore.openRecordStore(STORE_NAME, true);
        try {
            int id = find(rs, key);
            // An existing key is overwritten in place, so setString never adds a second record for
            // a key already present.
            if (id < 0)
                rs.addRecord(data, 0, data.length);
            else
                rs.setRecord(id, data, 0, data.length);
        } finally {
            rs.closeRecordStore();
        }
    }

    public static synchronized void remove(String key) throws RecordStoreException, IOException {
        RecordStore rs = RecordStore.openRecordStore(STORE_NAME, true);
        try {
            int id = find(rs, key);
            if (id >= 0)
                rs.deleteRecord(id);
        } finally {
            rs.closeRecordStore();
        }
    }

    public static boolean exists(String key) throws RecordStoreException, IOException {
        // Not synchronized itself, but it goes through the synchronized getString.
        return getString(key) != null;
    }

    /** The record id holding key, or -1. */
    private static int find(RecordStore rs, String key) throws RecordStoreException, IOException {
        // Scans and decodes every record, so each lookup takes time in proportion to the number of
        // keys; the first match wins.
        RecordEnumeration e = rs.enumerateRecords(null, null, false);
        try {
            while (e.hasNextElement()) {
                int id = e.nextRecordId();
                if (readRecord(rs.getRecord(id))[0].equals(key))
                    return id;
            }
        } finally {
            // Release the enumeration even when a read fails or a match returns early.
            e.destroy();
        }
        return -1;
    }

    private static String[] readRecord(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        String[] kv = { in.readUTF(), in.readUTF() };
        in.close();
        return kv;
    }
}
