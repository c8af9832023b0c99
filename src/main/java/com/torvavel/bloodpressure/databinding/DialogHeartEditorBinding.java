/*
 * Holds the heart editor dialog's controls as final fields. These are the confirm button, an age
 * number wheel from the wheelview library, the gender row and its three option texts, the heart
 * type container and the edit type title. All are assigned once in the constructor, and the base
 * receives 0 as its observable field count, so nothing here is watched for changes.
 */
package com.torvavel.bloodpressure.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;

public abstract class DialogHeartEditorBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGot;

  @NonNull
  public final NumberWheelView wheelAge;

  @NonNull
  public final LinearLayout llGender;

  @NonNull
  public final LinearLayout llHeartTypes;

  @NonNull
  public final TextView tvEditType;

  @NonNull
  public final TextView tvGenderFemale;

  @NonNull
  public final TextView tvGenderMale;

  @NonNull
  public final TextView tvGenderOthers;

  public DialogHeartEditorBinding(Object _bindingComponent, View _root, Button btnGot,
      NumberWheelView wheelAge, LinearLayout llGender, LinearLayout llHeartTypes,
      TextView tvEditType, TextView tvGenderFemale, TextView tvGenderMale,
      TextView tvGenderOthers) {
    super(_bindingComponent, _root, 0);
    this.btnGot = btnGot;
    this.wheelAge = wheelAge;
    this.llGender = llGender;
    this.llHeartTypes = llHeartTypes;
    this.tvEditType = tvEditType;
    this.tvGenderFemale = tvGenderFemale;
    this.tvGenderMale = tvGenderMale;
    this.tvGenderOthers = tvGenderOthers;
  }
}
