package w1;

/**
 * Stand-in for the Facebook SDK's deferred app-link data (an ad-attribution service that is not
 * available here). Field a is the link's target.
 */
public final class b_2 {
    public final String a;

    public b_2(String target) {
        this.a = target;
    }

    /** Receives the fetched link data, null when there is none. */
    public interface a_2 {
        void a(b_2 data);
    }
}
