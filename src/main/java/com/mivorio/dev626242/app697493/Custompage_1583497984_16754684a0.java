/*
 * Shows a web page in a WebView and decides, link by link, whether the page loads in the view or
 * is handed to another app through an intent. onCreate configures the WebView, then installs two
 * inner clients. The chrome client answers storage quota and geolocation requests. The view client
 * routes URLs, tracks the refresh spinner and reacts to load errors. Both clients share state with
 * the activity: currentUrl, loading, resumed and the pending geolocation callback. The permission
 * dialog, onRequestPermissionsResult and the chrome client must agree on request code 1 and on
 * that pending pair.
 */
package com.mivorio.dev626242.app697493;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Screen whose link routing depends on openExternally, which starts true. With it true, ordinary
 * web links leave the app unless UriUtils.isLocalUri reports them as local.
 */
public class Custompage_1583497984_16754684a0 extends MivorioActivity {
	/**
	 * Shared by all instances; the only user here is isParentReachable.
	 */
	private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
    /**
     * Null until onCreateOptionsMenu runs, so every use checks for null, because page callbacks
     * can fire before the menu exists.
     */
    MenuItem refreshItem;
    /**
     * Set in onPageStarted and cleared in onPageFinished; onCreateOptionsMenu reads it to restart
     * the spinner if the menu is built while a page is still loading.
     */
    private boolean loading = false;
    /**
     * Becomes null after onRenderProcessGone, which is why the key, menu, pause/resume and save
     * handlers all guard against null.
     */
    WebView webView;
    
	//-----------------------------------------------------------------------------------------------
	// Custom chrome client
	//-----------------------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------------------
	final class CustomChromeClient extends WebChromeClient 
	{
		@Override
		public void onExceededDatabaseQuota(String url,
											String databaseIdentifier,
											long currentQuota,
											long estimatedSize,
											long totalUsedQuota,
											WebStorage.QuotaUpdater quotaUpdater) {
			// The new quota ignores currentQuota and totalUsedQuota and is simply double the
			// request, e.g. an estimatedSize of 5 MB grants 10 MB.
			long newQuota = estimatedSize * 2;
			quotaUpdater.updateQuota(newQuota);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// When geolocationEnabled is false, the request is refused at once and nothing is
			// stored as pending.
			if (geolocationEnabled) {
				if (android.support.v4.content.ContextCompat.checkSelfPermission(Custompage_1583497984_16754684a0.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& android.support.v4.content.ContextCompat.checkSelfPermission(Custompage_1583497984_16754684a0.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					// Already have permission
					callback.invoke(origin, true, false);
				} else {
					// Only one pending request is held, so a newer prompt replaces the callback
					// and origin of an older one still awaiting an answer.
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;
					// If neither permission needs a rationale, the system request goes out
					// directly; code 1 is the case onRequestPermissionsResult matches.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1583497984_16754684a0.this, Manifest.permission.ACCESS_FINE_LOCATION)
							&& !ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1583497984_16754684a0.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						// No explanation needed, request permission
						ActivityCompat.requestPermissions(Custompage_1583497984_16754684a0.this, LOCATION_PERMISSIONS, 1);
					} else {
						// Prompt user
						String prompt = getString(R.string.location_permission_request);
						// One listener serves both buttons; no neutral button is set, so in
						// practice only the positive and negative cases arrive.
						final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialogInterface, final int which) {
								switch (which) {
									case DialogInterface.BUTTON_NEGATIVE:
										// Reads the fields rather than the local callback, so it
										// answers whichever request is pending when the user taps.
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
										break;

									case DialogInterface.BUTTON_POSITIVE:
										// The result of this request comes back through
										// onRequestPermissionsResult, which then invokes and
										// clears the pending callback.
										ActivityCompat.requestPermissions(Custompage_1583497984_16754684a0.this, LOCATION_PERMISSIONS, 1);
										break;
									case DialogInterface.BUTTON_NEUTRAL:
										break;
									default:
										break;
								}
							}
						};
						// Dismissing the dialog without a button counts as a refusal, so the page
						// does not wait forever for an answer.
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialogInterface) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};
						android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage_1583497984_16754684a0.this)
								.setMessage(prompt).setPositiveButton(android.R.string.ok, clickListener);
						builder.setNegativeButton(android.R.string.cancel, clickListener);
						builder.setOnCancelListener(cancelListener);

						builder.create().show();
					}
				}
			}
			else {
				// Passing false for retain means the WebView asks again next time instead of
				// remembering the refusal.
				callback.invoke(origin, false, false);
			}
		}
	}
	//-----------------------------------------------------------------------------------------------
	// END chrome client
	//-----------------------------------------------------------------------------------------------

    //-----------------------------------------------------------------------------------------------
    // Custom web view client
    //-----------------------------------------------------------------------------------------------

	final class CustomWebViewClient extends WebViewClient {
		/**
		 * Last URL routed or let through by handleUrl; when a navigation to about:blank is
		 * intercepted, this value is replayed. It starts empty.
		 */
		String lastUrl = "";

		/**
		 * Acts only when the failing URL equals currentUrl, so errors for images or scripts inside
		 * a page do not blank it. Loading about:blank leaves currentUrl unchanged, because
		 * onPageStarted skips blank pages, so Retry can reload the failed page.
		 */
		private void showConnectionError(final WebView webView, String url) {
			if (currentUrl != null) {
				if (currentUrl.equals(url)) {
					webView.loadUrl("about:blank");
					// Skips the dialog while the activity is in the background or closing, since
					// it would have no visible window to attach to.
					if (resumed && !isFinishing()) {
						android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(Custompage_1583497984_16754684a0.this);
						aBuilder.setTitle("No Internet connection");
						aBuilder.setMessage("Please check your connection and try again.");
						aBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialogInterface, final int which) {
								// Uses currentUrl as it is at click time, not the URL that failed.
								if (currentUrl != null)
									webView.loadUrl(currentUrl);
							}
						});
						aBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialogInterface, final int which) {
								dialogInterface.dismiss();
							}
						});
						aBuilder.create().show();
					}
				}
			}
		}

		/**
		 * Records lastUrl before trying; any exception, including a missing handler app, becomes a
		 * toast unless errorMessageId is 0. Callers in handleUrl ignore the boolean and report the
		 * link as handled either way.
		 */
		private boolean launchIntent(String action, Uri uri, int errorMessageId) {
			lastUrl = uri.toString();
			try {
				Intent aIntent = new Intent(action, uri);
				startActivity(aIntent);
				return true;
			} catch (Exception e) {
				if (errorMessageId != 0)
					Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * Like launchIntent, but the intent comes from IntentHelper.buildIntent, and every failure
		 * shows the same no-app toast.
		 */
		private boolean launchUri(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent aIntent = IntentHelper.buildIntent(uri, scheme);
				startActivity(aIntent);
				return true;
			} catch (Exception aException1) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * Returns true when the app has taken the link and the WebView must not load it, false
		 * when the WebView should load it. App links are checked first, then fixed schemes, then
		 * the openExternally branch, and finally in-view loading.
		 */
		private boolean handleUrl(WebView webView, Uri uri) {
			String scheme = uri.getScheme();
			String sUrl = uri.toString();

			// Checked before any scheme test, so an app link never reaches the branches below,
			// even if its scheme matches one.
			if (UriUtils.isAppLink(uri)) {
				if (!IntentHelper.launch(Custompage_1583497984_16754684a0.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}

			if ("tel".equals(scheme)) {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				launchIntent(Intent.ACTION_DIAL, UriRewriter.rewrite(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (openExternally == false && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchUri(UriRewriter.rewrite(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			} else if (openExternally) {
				Uri nuri = null;
				String nsUrl = null;
				try {
					if ((UriUtils.isLocalUri(uri))) {
						lastUrl = sUrl;
						return false;
					}

					nuri = UriRewriter.normalize(uri);

					nsUrl = nuri.toString();
					try {
						IntentHelper.openUrl(webView.getContext(), nsUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = nsUrl;
					return true;
				} catch (Exception aex) {
					if (UriUtils.isLocalUri(uri))
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.cleanDisplayText(UriUtils.getDisplayText(uri))), Toast.LENGTH_SHORT).show();
					else {
						if (nuri != null) {
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(nuri)), Toast.LENGTH_SHORT).show();
							lastUrl = nsUrl;
							return true;
						} else
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayText(uri)), Toast.LENGTH_SHORT).show();
					}
					lastUrl = sUrl;
					return true;
				}
			} else {
				// Links open inside the web view
				if ("file:///android_asset/webkit/".equals(sUrl)) {
					// Let webkit handle it.
					return false;
				} else if ("about:blank".equalsIgnoreCase(sUrl)) {
					Uri lastUri = Uri.parse(lastUrl);
					String lastScheme = null;
					if (lastUri != null)
						lastScheme = lastUri.getScheme();
					boolean handledScheme = ("mivorio".equals(lastScheme) || "tel".equals(lastScheme)
							|| "mailto".equals(lastScheme) || "geo".equals(lastScheme)
							|| "market".equals(lastScheme)
							|| "vnd.youtube".equals(lastScheme)
							|| "sms".equals(lastScheme) || "smsto"
							.equals(lastScheme));
					if (handledScheme) {
						handleUrl(webView, lastUri);
					} else {
						webView.loadUrl(lastUrl);
					}
					return true;
				}
				// Recorded before the view loads it, so a later about:blank can come back here.
				lastUrl = sUrl;
				return false;
			}
		}

		public void onLoadResource(WebView webView, String url) {
		}

		public void onPageFinished(WebView webView, String url) {
			loading = false;
			if (refreshItem != null)
				android.support.v4.view.MenuItemCompat.setActionView(refreshItem, null);
			// Writes the session's cookies to storage after each page; this relies on
			// createInstance having run in onCreate.
			CookieSyncManager.getInstance().sync();
			// After an error page blanks the view, clearing history makes canGoBack false, so Back
			// leaves the activity instead of walking pages from before the error.
			if (url.equals("about:blank"))
				webView.clearHistory();
		}

		public void onPageStarted(WebView webView, String url, Bitmap favicon) {
			// Only set the current URL is this is not a blank page so that
			// error handler can load it reliably in case of an error.
			if (!url.equals("about:blank"))
				currentUrl = url;
			// Set before the animation starts so that a menu created later still sees a load in
			// progress.
			loading = true;
			startRefreshAnimation();
		}

		/**
		 * The older callback form; both forms go through the same currentUrl filter.
		 */
		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			showConnectionError(webView, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
			// The request URL is turned into a string so it can be compared with currentUrl.
			showConnectionError(webView, request.getUrl().toString());
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// This is the activity's field, not the view parameter, so every later use of webView
			// must handle null.
			if (webView != null) {
				webView.destroy();

				webView = null;
			}

			// Returning true tells the framework the renderer loss was handled, so the app process
			// is not killed.
			return true;
		}

		public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
			return super.shouldInterceptRequest(webView, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
			// The request form supplies a Uri directly; the string form below parses it first.
			return handleUrl(webView, request.getUrl());
		}

		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// A null or empty URL is consumed without loading anything, and lastUrl is set to that
			// same value.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}
			return handleUrl(webView, Uri.parse(url));
		}
	}
	//-----------------------------------------------------------------------------------------------
	// END web view client
	//-----------------------------------------------------------------------------------------------

	private static String[] LOCATION_PERMISSIONS = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};

    /**
     * -1 marks "not chosen yet"; onCreate fills it from ThemeHelper only in that case.
     */
    int themeResId = -1;
    /**
     * Read both by onCreate, to turn on WebView geolocation, and by the chrome client, to decide
     * whether to prompt at all.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives five zoom and viewport settings together in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Filled by the chrome client and cleared once onRequestPermissionsResult answers; the dialog
     * listeners read it but do not clear it.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * Looks up a public no-argument WebView method by name and calls it; reflection failures are
     * swallowed, and nothing happens when the view is gone.
     */
    private void invokeWebViewMethod(String method) {
        if (webView != null) {
            try {
                Method mInvoke = WebView.class.getMethod(method);
                mInvoke.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Swaps the refresh icon for a progress layout; onPageFinished sets the action view back to
     * null.
     */
    protected final void startRefreshAnimation() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.setActionView(refreshItem, R.layout.action_progress);
        }
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage_1583497984_16754684a0_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * The parent screen counts as reachable only when the current theme is "material".
     */
    protected boolean isParentReachable() {
        return themeChecker.isTheme(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

	/**
	 * True between onResume and onPause; it gates the connection error dialog.
	 */
	private boolean resumed;
	/**
	 * Last non-blank URL whose load started; used by the error filter, by Retry and by the refresh
	 * item.
	 */
	private String currentUrl;

	private int pendingRequestCode = -1;

    private boolean openExternally = true;
    
    public void onBackPressed() {
        super.onBackPressed();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		if (themeResId == -1) {
			themeResId = ThemeHelper.getThemeResId(this);
		}

        setToolbarTitle(R.string.Custompage_1583497984_16754684a0_activity_title);

		// Must run before any CookieSyncManager.getInstance call in onPageFinished, onPause or
		// onResume.
		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new CustomChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
		webView.setWebViewClient(new CustomWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Builds the app's private databases directory from the package name.
		String databasePath = "/data/data/" + getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(databasePath);
		webView.getSettings().setDomStorageEnabled(true);
		// Android 5 and up
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Allows some insecure resources on secure pages, and accepts third-party cookies for
			// this view.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// Pinch zoom follows zoomEnabled, while on-screen zoom buttons stay hidden.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
		// A download is offered to an app registered for its MIME type; if none exists, the URL
		// goes to IntentHelper.openUrl.
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intent.setDataAndType(uri, mimetype);

				try {
					startActivity(intent);
				} catch (android.content.ActivityNotFoundException e) {
					// Let Android handle it
					IntentHelper.openUrl(webView.getContext(), url);
				}
			}
		});
        
		Intent aIntent = getIntent();
		String navPage = "";

		if (aIntent != null)
			navPage = aIntent
			.getStringExtra("com.mivorio.dev626242.app697493.NAVIGATION_PAGE");

		if ((navPage != null) && (!navPage.equals(""))) {
			String navPageUri = "file:///android_asset/Custompage_1583497984_16754684a0" + navPage;

			webView.loadUrl(navPageUri);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			String main_url = getString(R.string.Custompage_1583497984_16754684a0_webview_content);
			webView.loadUrl(main_url);
		}
        
		configureAdLayout();
	}
	
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // If a page is already loading when the menu is built, the spinner is restarted here,
        // because onPageStarted ran before refreshItem existed.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		configureAdLayout();
	}

	private void configureAdLayout() {
		findViewById(R.id.contentAdLayout);
		final com.mivorio.dev626242.app697493.Ads.Placement placement = com.mivorio.dev626242.app697493.Ads.Placement.NONE;

		com.mivorio.dev626242.app697493.AdManager.getInstance();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Handle Back button
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Back walks the WebView history first and leaves the activity only when there is none, or
		// when the WebView is gone with its renderer.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

    public boolean onOptionsItemSelected(MenuItem item) {
        // Reloads currentUrl rather than the view's own URL, because after an error the view shows
        // about:blank; reload() is only used when no page has started yet.
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
	
	@Override
	public void onPause() {
		super.onPause();

		// Pauses WebView work while the screen is hidden; stopping cookie sync and clearing
		// resumed keep error dialogs from appearing in the background.
		invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();

		resumed = false;
	}

    /**
     * Code 1 comes from the geolocation requests; the result counts as granted only if every entry
     * is granted. For example, [GRANTED, DENIED] denies, and an empty array from a cancelled
     * request denies. Clearing the pair afterwards sends any later code-1 result to super.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Location permissions handler
                if (pendingGeoCallback != null && pendingGeoOrigin != null) {
                    boolean granted = true;

                    // If request is cancelled, the result arrays are empty
                    if (grantResults.length > 0) {
                        for (int grant : grantResults) {
                            if (grant != PackageManager.PERMISSION_GRANTED) {
                                granted = false;
                                break;
                            }
                        }
                    } else {
                        granted = false;
                    }

                    pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
                    pendingGeoCallback = null;
                    pendingGeoOrigin = null;
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                return;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

	@Override
	public void onResume() {
		super.onResume();

		// Mirrors onPause: the WebView resumes, cookie sync restarts and error dialogs are allowed
		// again.
		invokeWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();

		resumed = true;
	}
    
	// Handle screen rotations
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the WebView history into the bundle; onCreate restores it only when no
		// NAVIGATION_PAGE extra is present.
		if (webView != null) {
			webView.saveState(outState);
		}
	}

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        // onCreate looks up R.id.webView1 in this layout.
        setContentView(R.layout.webview_main);
	}
}
