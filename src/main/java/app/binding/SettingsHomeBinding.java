/*
 * Holds typed references to the fifteen views of the settings home screen: a FrameLayout root,
 * four CheckableImage theme views, five row layouts, a ringtone SeekBar, a system-theme switch and
 * three name labels. It neither inflates nor looks anything up; whoever constructs it finds the
 * views and passes them in, and each field is final and set once.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.galnenor.prayer_alarm.widget.CheckableImage;

/**
 * Binding of fragment_settings_home: the theme choices, the rows that open the other settings
 * screens and the ringtone volume, under a FrameLayout root.
 */
public final class SettingsHomeBinding implements ViewBinding {
  public final FrameLayout root;

  public final CheckableImage imgDarkTheme;

  public final CheckableImage imgLightTheme;

  public final CheckableImage imgBtnDark;

  public final CheckableImage imgBtnLight;

  public final LinearLayout layoutAbout;

  public final LinearLayout layoutLanguage;

  public final LinearLayout layoutLocation;

  public final LinearLayout layoutQuiteMode;

  public final LinearLayout layoutRingtone;

  public final SeekBar seekBarRingtone;

  public final SwitchCompat switchSystemTheme;

  public final TextView tvLanguageName;

  public final TextView tvLocationName;

  public final TextView tvRingtoneName;

  /**
   * Every argument is stored exactly as passed, with no null check, so a null argument fails only
   * when its field is used; same-typed arguments (four CheckableImage, five LinearLayout, three
   * TextView) can be swapped without a compile error.
   */
  public SettingsHomeBinding(FrameLayout root, CheckableImage imgDarkTheme, CheckableImage imgLightTheme, CheckableImage imgBtnDark, CheckableImage imgBtnLight, LinearLayout layoutAbout, LinearLayout layoutLanguage, LinearLayout layoutLocation, LinearLayout layoutQuiteMode, LinearLayout layoutRingtone, SeekBar seekBarRingtone, SwitchCompat switchSystemTheme, TextView tvLanguageName, TextView tvLocationName, TextView tvRingtoneName) {
    this.root = root;
    this.imgDarkTheme = imgDarkTheme;
    this.imgLightTheme = imgLightTheme;
    this.imgBtnDark = imgBtnDark;
    this.imgBtnLight = imgBtnLight;
    this.layoutAbout = layoutAbout;
    this.layoutLanguage = layoutLanguage;
    this.layoutLocation = layoutLocation;
    this.layoutQuiteMode = layoutQuiteMode;
    this.layoutRingtone = layoutRingtone;
    this.seekBarRingtone = seekBarRingtone;
    this.switchSystemTheme = switchSystemTheme;
    this.tvLanguageName = tvLanguageName;
    this.tvLocationName = tvLocationName;
    this.tvRingtoneName = tvRingtoneName;
  }

  @Override
  public View getRoot() {
    // Returns the FrameLayout root typed as View, as the ViewBinding interface declares.
    return root;
  }

}
