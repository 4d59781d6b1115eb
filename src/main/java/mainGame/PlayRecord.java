/*
 * Declares an empty PlayRecord class with no members.
 */
package mainGame;

public class PlayRecord  {
}
