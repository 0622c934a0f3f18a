/*
 * Holds string constants used as database-related names.
 */
package app.data.db;

public interface DbConstants {

    String DATA_FILE = "data";

    String WHINE = "whine";
}
