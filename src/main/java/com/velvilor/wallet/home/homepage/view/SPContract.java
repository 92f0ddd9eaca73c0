/*
 * Declares the home page contract: a Model builds data and reports either a network response or an
 * SPError through its ModelListener, and the View receives the same two outcomes to show.
 */
package com.velvilor.wallet.home.homepage.view;

import com.velvilor.core.appertizers.SPError;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

public interface SPContract {

    interface View {

        void bindingData(SPBaseNetResponse msg);

        void onError(SPError error);

    }

    interface Model {

        void buildModel(ModelListener listener);

        public interface ModelListener {

            void completed(SPBaseNetResponse result);

            void onError(SPError error);
        }
    }

    interface Presenter {

        void onPresenter();
    }
}
