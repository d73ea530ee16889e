package databinding;

/**
 * Ids of the data-binding variables the tools layouts declare (written by hand: there is no binding compiler here).
 */
public class BR {
    public static final int _all = 0;
    public static final int onClick = 1;
    public static final int viewModel = 2;
}
