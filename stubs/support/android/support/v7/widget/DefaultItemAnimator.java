/* Stands in for the support library's DefaultItemAnimator; RecyclerView here changes rows without animation. */
package android.support.v7.widget;

public class DefaultItemAnimator {
}
