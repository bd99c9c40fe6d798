/*
 * Fills the UserCenterForgetPasswordActivity view fields from its layout and clears them again.
 * The ids are those of the registration screen, which this activity reuses. bind finds each
 * required view by id in the source and casts it to the field's type. It then stores the view in
 * the matching field. unbind nulls the same eight fields.
 */
package com.syretra.inception.module.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.syretra.inception.R;

public class UserCenterForgetPasswordActivity$$ViewBinder<T extends com.syretra.inception.module.usercenter.UserCenterForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder fails on any id missing from the source, so a layout without the agreement checkbox
   * or the send code button cannot be bound here.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_allow_service, "field 'mCbAllowService'");
    target.mCbAllowService = finder.castView(view, R.id.cb_allow_service, "field 'mCbAllowService'");
    view = finder.findRequiredView(source, R.id.bt_user_center_reg, "field 'mBtnUserReg'");
    target.mBtnUserReg = finder.castView(view, R.id.bt_user_center_reg, "field 'mBtnUserReg'");
    view = finder.findRequiredView(source, R.id.btn_send_msg_code, "field 'mBtnMsgCode'");
    target.mBtnMsgCode = finder.castView(view, R.id.btn_send_msg_code, "field 'mBtnMsgCode'");
    view = finder.findRequiredView(source, R.id.et_user_center_pwd, "field 'mEtUserCenterPwd'");
    target.mEtUserCenterPwd = finder.castView(view, R.id.et_user_center_pwd, "field 'mEtUserCenterPwd'");
    view = finder.findRequiredView(source, R.id.cb_see_pwd, "field 'mCbSeePwd'");
    target.mCbSeePwd = finder.castView(view, R.id.cb_see_pwd, "field 'mCbSeePwd'");
    view = finder.findRequiredView(source, R.id.et_user_center_phone, "field 'mEtUserCenterPhoneNumber'");
    target.mEtUserCenterPhoneNumber = finder.castView(view, R.id.et_user_center_phone, "field 'mEtUserCenterPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_msg_code, "field 'mETMsgCode'");
    target.mETMsgCode = finder.castView(view, R.id.et_msg_code, "field 'mETMsgCode'");
    view = finder.findRequiredView(source, R.id.tv_read_user_agreement, "field 'tvReadUserAgreement'");
    target.tvReadUserAgreement = finder.castView(view, R.id.tv_read_user_agreement, "field 'tvReadUserAgreement'");
  }

  /**
   * Only references are cleared, leaving the target with null fields after this call.
   */
  @Override public void unbind(T target) {
    target.mCbAllowService = null;
    target.mBtnUserReg = null;
    target.mBtnMsgCode = null;
    target.mEtUserCenterPwd = null;
    target.mCbSeePwd = null;
    target.mEtUserCenterPhoneNumber = null;
    target.mETMsgCode = null;
    target.tvReadUserAgreement = null;
  }
}
