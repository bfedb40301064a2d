package app.greeting.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import aop.ClosureBase;

public class MainMeClickClosure extends ClosureBase {
    public MainMeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] arg) {
        // State holds the handler, the clicked view and the join point, in that order.
        MainMeViewHolder.onClickBody((MainMeViewHolder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
