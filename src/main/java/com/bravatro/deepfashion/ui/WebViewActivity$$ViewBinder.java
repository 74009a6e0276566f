/*
 * Binds WebViewActivity's views after its layout is inflated. bind stores the webView view in
 * mWebView and sends clicks on fl_back to actBack through a debouncing listener.
 */
package com.bravatro.deepfashion.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravatro.deepfashion.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.fl_back, "method 'actBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listener set in bind stays on the back view.
    target.mWebView = null;
  }
}
