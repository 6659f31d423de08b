/*
 * Activity with no members of its own; all behaviour comes from AlipayHandlerActivity.
 */
package jy.jlishop.manage.apshare;

import cn.sharesdk.alipay.utils.AlipayHandlerActivity;

public class ShareEntryActivity extends AlipayHandlerActivity {
}
