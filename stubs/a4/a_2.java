/*
 * Stand-in for AdMob's AdError (shrunk a4.a_2). The stand-in ads never fail, so none is made.
 */
package a4;

public class a_2 {
}
