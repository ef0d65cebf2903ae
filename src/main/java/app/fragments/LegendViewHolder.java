/*
 * Binds a calendar legend view for the calendar library's ViewContainer. The constructor checks
 * that the legend layout and its seven text views exist, and keeps only the layout. A missing view
 * ends construction with a NullPointerException naming that view's resource.
 */
package app.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnenor.prayer_alarm.R;

import com.kizitonwose.calendar.view.ViewContainer;

import androidx.viewbinding.ViewBindings;

public final class LegendViewHolder extends ViewContainer {
    public final LinearLayout legendLayout;

    public LegendViewHolder(View view) {
        super(view);
        // missingId always holds the ID being checked, so whichever lookup first returns null is
        // the one named in the exception.
        int missingId = R.id.legendLayout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.legendLayout);
        if (linearLayout != null) {
            missingId = R.id.legendText1;
            if (((TextView) ViewBindings.findChildViewById(view, R.id.legendText1)) != null) {
                // Text views 1 to 7 are checked in order but not stored. For example, if
                // legendText1 and legendText2 exist but legendText3 does not, missingId is
                // legendText3 when the chain exits.
                missingId = R.id.legendText2;
                if (((TextView) ViewBindings.findChildViewById(view, R.id.legendText2)) != null) {
                    missingId = R.id.legendText3;
                    if (((TextView) ViewBindings.findChildViewById(view, R.id.legendText3)) != null) {
                        missingId = R.id.legendText4;
                        if (((TextView) ViewBindings.findChildViewById(view, R.id.legendText4)) != null) {
                            missingId = R.id.legendText5;
                            if (((TextView) ViewBindings.findChildViewById(view, R.id.legendText5)) != null) {
                                missingId = R.id.legendText6;
                                if (((TextView) ViewBindings.findChildViewById(view, R.id.legendText6)) != null) {
                                    missingId = R.id.legendText7;
                                    if (((TextView) ViewBindings.findChildViewById(view, R.id.legendText7)) != null) {
                                        // The root must be a FrameLayout, or this cast throws
                                        // ClassCastException after all the checks have passed.
                                        FrameLayout rootLayout = (FrameLayout) view;
                                        this.legendLayout = linearLayout;
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the ID into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
