package app.dress.screens;

import com.gofiveglobal.fashion.dress.u.MainActivity;

@f7.e_2(c = "com.gofiveglobal.fashion.dress.u.MainActivity", f = "MainActivity.kt", l = 588, m = "retrieveOptions")
public final class RetrieveOptionsContinuation extends f7.c {
    public MainActivity savedActivity;
    public final MainActivity activity;
    public int label;
    public Object result;

    public RetrieveOptionsContinuation(MainActivity mainActivity, d7.d_2<? super RetrieveOptionsContinuation> continuation) {
        super((d7.d_2) continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as being resumed. retrieveOptions is called with nulls for
        // its other arguments on this path.
        this.label |= Integer.MIN_VALUE;
        return MainActivity.retrieveOptions(this.activity, null, null, null, this);
    }
}
