/*
 * Empty class with no members; it holds no state and has no behaviour.
 */
package app.media;

public class PrivateAccessTag {
}
