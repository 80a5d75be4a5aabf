package com.garroto.bim.ui;

import android.content.Context;
import android.widget.ImageView;

import com.garroto.R;
import com.garroto.base.ui.ImageLoader;
import com.garroto.base.ui.ImageLoaderImpl;
import com.garroto.config.manager.AppConfigManager;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.inject.Inject;

import roboguice.RoboGuice;

/**
 * Default {@link BankImageLoader}; loads bank images from the configured URL format,
 * or shows the default bank icon when no code is given.
 * 
 */
public final class DefaultBankImageLoader implements BankImageLoader {

  @Inject
  AppConfigManager appConfigManager;
  @Inject
  ImageLoader imageLoaderProvider;
  Context context;

  public DefaultBankImageLoader(Context context) {
    // Context must be non-null; it is kept for resources and for the loader.
    this.context = Preconditions.checkNotNull(context);
    RoboGuice.getInjector(context).injectMembers(this);
  }

  @Override
  public void load(final ImageView imageView, String code) {
    Preconditions.checkNotNull(imageView);
    // A null or empty code shows the default icon with no network request.
    if (Strings.isNullOrEmpty(code)) {
      imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.img_bank_icon_default));
    }
    else {
      // The configured format string takes the code as its one argument.
      String url = String.format(appConfigManager.getConfig(R.string.BANK_IMAGE_URL_FORMAT_STRING), code);
      // the callback is created but not handed to the loader
      new ImageLoaderImpl.LoadCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError() {
          imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.img_bank_icon_default));
        }
      };
      // Load failures do not fall back to the default icon here, because the callback above is
      // never passed on.
      imageLoaderProvider.loadWithDefault(context, url, imageView);
    }
  }
}
