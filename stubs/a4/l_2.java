/*
 * Stand-in for AdMob's LoadAdError (shrunk a4.l_2). The stand-in ads always load, so none is made.
 */
package a4;

public class l_2 {
}
