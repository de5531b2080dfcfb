/*
 * Click handler that closes the current dialog on the leagues screen and shows a thank-you dialog
 * in its place. The new dialog's OK button closes it and finishes the activities through
 * DismissAndFinishClickListener. Back is consumed by KeyBackDismissListener, and a touch outside
 * cancels it without finishing.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.activities.LeaguesActivity;

public final class ThankYouDialogClickListener implements View.OnClickListener {

    public final LeaguesActivity activity;
    public final Dialog dialog;
    public final Context context;

    /**
     * activity and context are both the leagues activity; context supplies the dialog theme and
     * the font assets.
     */
    public ThankYouDialogClickListener(LeaguesActivity activity, Dialog dialog, LeaguesActivity context) {
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog != null && !activity.isFinishing()) {
            this.dialog.dismiss();

            // The local dialog shadows the field, so the OK listener gets the new dialog, not the
            // one just dismissed.
            Dialog dialog = new Dialog(context, R.style.MyDialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.thankudialog);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            TextView messageView = dialog.findViewById(R.id.textty);
            // The font is loaded from the assets again on each click.
            Typeface zeroNeroFont = Typeface.createFromAsset(context.getAssets(), "zeronero.ttf");
            messageView.setTypeface(zeroNeroFont);

            final LinearLayout ok = dialog.findViewById(R.id.ok);

            ok.setOnClickListener(new DismissAndFinishClickListener(activity, dialog));

            dialog.setOnKeyListener(new KeyBackDismissListener());

            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
}
