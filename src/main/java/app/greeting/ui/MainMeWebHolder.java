/*
 * Extends WalletDetailPage and only overrides getHtmlUrl, returning the address held in
 * AgreementUrls.meHtmlUrl.
 */
package app.greeting.ui;

import android.content.Context;
import android.view.ViewGroup;

import config.AgreementUrls;

public class MainMeWebHolder extends WalletDetailPage {


    public MainMeWebHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public String getHtmlUrl() {
        return AgreementUrls.meHtmlUrl;
    }


}
