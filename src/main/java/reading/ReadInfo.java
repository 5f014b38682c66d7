/*
 * A reading information data type that declares no members.
 */
package reading;

public class ReadInfo {
}
