/*
 * Exposes the payment module's WeChat pay callback activity under this package.
 */
package uni.UNI9E3D301.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity{
}
