package app.greeting.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import aop.ClosureBase;

public class MainMeClickClosure extends ClosureBase {
    public MainMeClickClosure(Object[] t) {
        super(t);
    }

    @Override
    public Object run(Object[] arg) {
        // State holds the handler, the clicked view and the join point, in that order.
        Object[] t = this.state;
        MainMeViewHolder.onClickBody((MainMeViewHolder) t[0], (View) t[1], (JoinPoint) t[2]);
        return null;
    }
}
