/*
 * Connects UserCenterLoginActivity's phone, password and forgot-password fields to their views.
 * bind looks up each required id in the source and casts the view to the field's type, and unbind
 * clears the same three fields so the target stops holding those views.
 */
package com.syretra.inception.module.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class UserCenterLoginActivity$$ViewBinder<T extends UserCenterLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so a layout lacking any of these ids fails at
    // bind time rather than later.
    view = finder.findRequiredView(source, R.id.et_user_center_phone, "field 'mEtUserCenterPhoneNumber'");
    target.mEtUserCenterPhoneNumber = finder.castView(view, R.id.et_user_center_phone, "field 'mEtUserCenterPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_user_center_pwd, "field 'mEtUserCenterPwd'");
    target.mEtUserCenterPwd = finder.castView(view, R.id.et_user_center_pwd, "field 'mEtUserCenterPwd'");
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword'");
    target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
  }

  @Override
  public void unbind(T target) {
    target.mEtUserCenterPhoneNumber = null;
    target.mEtUserCenterPwd = null;
    target.tvForgetPassword = null;
  }
}
