/*
 * Shows contact details fetched from the server and acts on a tapped row. initDatas requests the
 * details once and writes each non-empty value into its SettingItem row, leaving rows whose value
 * is empty as they were. Each click handler reads the row's displayed value back and, unless
 * isEmpty rejects it, places a call, opens a browser view, copies to the clipboard or starts map
 * navigation.
 */
package cn.midetor.fupinban.activitys;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.ContactUs;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIcon;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;

import com.garmevik.mframework.models.RestResult;
import com.garmevik.mframework.views.SettingItem;

import org.json.JSONObject;

public class ContactUsActivity extends MyBaseActivity {
    @BindView(R.id.contactUsPhone)
    SettingItem contactUsPhone;
    @BindView(R.id.contactUsWebUrl)
    SettingItem contactUsWebUrl;
    @BindView(R.id.contactUsEmail)
    SettingItem contactUsEmail;
    @BindView(R.id.contactUsWechat)
    SettingItem contactUsWechat;
    @BindView(R.id.contactUsAddress)
    SettingItem contactUsAddress;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftIcon toolbar = super.inflateToolbar(R.id.toolbarWithLeftIcon, ToolbarWithLeftIcon.class);

        toolbar.setTitle("联系我们");
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        Helper.getContactUsInfo(new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                // A false ret shows the server message, and every row keeps its initial value.
                if (restResult.getRet()) {
                    ContactUs contactUs = Helper.parseJson((JSONObject) restResult.getData(),
                            ContactUs.class.getName());

                    // Skipping empty fields keeps whatever value the row already showed, which the
                    // click handlers then test with isEmpty.
                    if (!TextUtils.isEmpty(contactUs.getPhone())) {
                        contactUsPhone.setDataValue(contactUs.getPhone());
                    }

                    if (!TextUtils.isEmpty(contactUs.getWeburl())) {
                        contactUsWebUrl.setDataValue(contactUs.getWeburl());
                    }

                    if (!TextUtils.isEmpty(contactUs.getEmail())) {
                        contactUsEmail.setDataValue(contactUs.getEmail());
                    }

                    if (!TextUtils.isEmpty(contactUs.getWeixin())) {
                        contactUsWechat.setDataValue(contactUs.getWeixin());
                    }

                    if (!TextUtils.isEmpty(contactUs.getAddress())) {
                        contactUsAddress.setDataValue(contactUs.getAddress());
                    }
                } else {
                    DialogUtils.alert(ContactUsActivity.this, restResult.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable) {
                DialogUtils.requestError(ContactUsActivity.this, statusCode);
            }
        });
    }

    @OnClick(R.id.contactUsPhone)
    public void onContactUsPhoneClick(View view) {
        // The handler acts on the row's displayed value rather than the fetched object, so it does
        // something only once initDatas has filled the row.
        if (!isEmpty(contactUsPhone.getDataValue())) {
            DialogUtils.tryToCall(ContactUsActivity.this, contactUsPhone.getDataValue());
        }
    }

    @OnClick(R.id.contactUsWebUrl)
    public void onContactUsWebUrlClick(View view) {
        if (!isEmpty(contactUsWebUrl.getDataValue())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A web value without a scheme gets http://, else no activity handles the intent and
            // startActivity throws.
            Uri uri = Uri.parse(contactUsWebUrl.getDataValue());
            // For a value parsed with no scheme, such as a bare host name, the prefix is added; a
            // value that already has a scheme is used as parsed.
            intent.setData(uri.getScheme() == null ? Uri.parse("http://" + uri) : uri);
            startActivity(intent);
        }
    }

    @OnClick(R.id.contactUsEmail)
    public void onContactUsEmailClick(View view) {
        if (!isEmpty(contactUsEmail.getDataValue())) {
            // The email and WeChat values are copied rather than opened.
            DialogUtils.copyToClipboard(ContactUsActivity.this, contactUsEmail.getDataValue());
        }
    }

    @OnClick(R.id.contactUsWechat)
    public void onContactUsWechatClick(View view) {
        if (!isEmpty(contactUsWechat.getDataValue())) {
            DialogUtils.copyToClipboard(ContactUsActivity.this, contactUsWechat.getDataValue());
        }
    }

    @OnClick(R.id.contactUsAddress)
    public void onContactUsAddressClick(View view) {
        if (!isEmpty(contactUsAddress.getDataValue())) {
            DialogUtils.mapNavigation(ContactUsActivity.this, contactUsAddress.getDataValue());
        }
    }

    /**
     * Counts null, the empty string and the literal 暂无 as no value, so tapping a row that shows 暂无
     * does nothing.
     */
    private boolean isEmpty(String value) {
        return TextUtils.isEmpty(value) || value.equals("暂无");
    }
}
