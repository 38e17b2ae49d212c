/*
 * An AlertDialog asking the user to accept the user agreement and privacy policy. On show it
 * inflates dialog_provate and writes a fixed permission notice followed by two tappable spans. It
 * also wires the confirm and cancel buttons to an optional Click callback. The callback can come
 * from the constructor or from setClick at any time before a tap. Each button dismisses the dialog
 * first, then calls ok or cancel.
 */
package com.lantetia.jjcc.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lantetia.jjcc.R;

public class PrivatePolicyDialog extends AlertDialog {
    private TextView tv_ok, tv_cancel, updata_content;
    /**
     * May stay null, and both button handlers check for that before calling it.
     */
    private Click click;
    public PrivatePolicyDialog(Context context) {
        super(context);
        this.context = context;
    }
    private Context context;
    public PrivatePolicyDialog(Context context, Click click) {
        super(context);
        this.context = context;
        this.click = click;
    }
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_provate, null);
        updata_content = view.findViewById(R.id.updata_content);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (click != null) {
                    click.cancel();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (click != null) {
                    click.ok();
                }
            }
        });
        dataInit();
        // Outside taps are ignored, but cancelable keeps its default. The back key can therefore
        // still close the dialog without calling either callback.
        setCanceledOnTouchOutside(false);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void dataInit() {
        SpannableString son = new SpannableString("《用户协议》");
        SpannableString priPol =  new SpannableString("《隐私政策》");
        ShuoMClickableSpan clickableSpan = new ShuoMClickableSpan("《用户协议》",1,context);
        ShuoMClickableSpan clickableSpanPri = new ShuoMClickableSpan("《用户协议》",2,context);
        // Each span covers its whole string. INCLUSIVE_EXCLUSIVE lets text inserted at the start
        // join the span, but not text appended at the end.
        son.setSpan(clickableSpan, 0, son.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priPol.setSpan(clickableSpanPri, 0, priPol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        String content = "在使用过程中可能能会向您的手机申请读写权限：WRITE_EXTERNAL_STORAGE 、READ_EXTERNAL_STORAGE\n" +
                "该权限仅用于保存口算题内容在您使用小学生口算题前，请认真阅读并了解";
        updata_content.setText(content);
        updata_content.append(son);
        updata_content.append("和");
        updata_content.append(priPol);
        updata_content.append("点击同意既表示您已经阅读同意全部条款");
        // Without LinkMovementMethod the TextView does not route taps to spans in its text, so the
        // two links would not respond.
        updata_content.setMovementMethod(LinkMovementMethod.getInstance());
    }
    public void setClick(Click click) {
        this.click = click;
    }
    public interface Click {
        void ok();
        void cancel();
    }
}
