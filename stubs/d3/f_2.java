/*
 * Stand-in for Glide's RequestOptions (shrunk d3.f_2).
 */
package d3;

public class f_2 extends BaseRequestOptions<f_2> {
}
