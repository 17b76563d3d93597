package cysaBex;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * String settings kept in RMS, one record store per key, so they last across launches.
 */
final class SettingsStore {

    /**
     * Returns the stored value, or "" when nothing is stored.
     */
    static String get(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            String value = "";
            if(store.getNumRecords() > 0) {
                value = new String(store.getRecord(1));
            }
            store.closeRecordStore();
            return value;
        } catch (RecordStoreException ex) {
            return "";
        }
    }

    static void put(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            if(store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException ex) {
            System.out.println("Exception SettingsStore " + ex);
        }
    }
}
