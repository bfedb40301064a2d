/*
 * Income tab: WalletDetailPage loads the page whose path is AgreementUrls.incomeHtmlUrl each time
 * it loads data.
 */
package app.greeting.ui;

import android.content.Context;
import android.view.ViewGroup;

import config.AgreementUrls;

/**
 * The income tab of the wallet detail.
 */
public class IncomeDetailPage extends WalletDetailPage {

    public IncomeDetailPage(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public String getHtmlUrl() {
        return AgreementUrls.incomeHtmlUrl;
    }
}
