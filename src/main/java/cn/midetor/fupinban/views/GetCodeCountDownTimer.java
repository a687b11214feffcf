/*
 * Drives a 60-second resend countdown on a verification-code TextView, ticking once per second.
 * While it runs, it keeps the view disabled and greyed and shows the seconds left. On finish it
 * restores the view and notifies an optional callback registered through setOnTimerFinished.
 */
package cn.midetor.fupinban.views;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import cn.midetor.fupinban.models.ISimpleCallback;

public class GetCodeCountDownTimer extends CountDownTimer {
    private TextView theCodeTextView = null;
    private ISimpleCallback onTimerFinished;
    public GetCodeCountDownTimer(TextView codeTextView) {
        super(60000, 1000);
        theCodeTextView = codeTextView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        theCodeTextView.setEnabled(false);
        theCodeTextView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // Integer division truncates, so 59400 ms left shows 59.
        theCodeTextView.setText((millisUntilFinished / 1000) + "秒后可重发");
    }

    @Override
    public void onFinish() {
        theCodeTextView.setEnabled(true);
        theCodeTextView.setText("获取验证码");
        theCodeTextView.setBackgroundColor(Color.WHITE);
        if (onTimerFinished != null) {
            onTimerFinished.OnCallback(this, true);
        }
    }

    public void setOnTimerFinished(ISimpleCallback onTimerFinshedEvent) {
        this.onTimerFinished = onTimerFinshedEvent;
    }
}
