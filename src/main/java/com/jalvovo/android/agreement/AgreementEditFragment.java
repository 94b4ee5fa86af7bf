/*
 * Hosts an agreement editor in which a WebView page shows and edits the terms, while a native
 * panel of signature block views and buttons drives saving, completing and sending. The arguments
 * carry either an agreement or a template as JSON, and a template is cloned into a new agreement.
 * The resulting agreement becomes the shared field that the listeners and page handlers in this
 * package read and change. The page is fed title, terms and icon through a setAgreement script and
 * reports its events over Jockey. Native actions first pull the current terms back from the page
 * with updateTerms, then save the agreement and upload saveable signature blocks; sending also
 * creates signature requests and offers the agreement. Views and the Jockey bridge are set up in
 * onActivityCreated, and the button actions and page handlers rely on that having run.
 */
package com.jalvovo.android.agreement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import rx.Observable;

import com.jockeyjs.Jockey;
import com.jockeyjs.JockeyImpl;
import com.jalvovo.android.R;
import com.jalvovo.android.signing.ui.BaseSignatureFragment;
import com.jalvovo.android.core.ApiFactory;
import com.jalvovo.android.core.GsonHolder;
import com.jalvovo.android.core.SessionManager;
import com.jalvovo.android.util.DialogUtils;
import com.jalvovo.android.model.Agreement;
import com.jalvovo.android.model.SignatureBlock;
import com.jalvovo.android.model.SignatureRequest;
import com.jalvovo.android.model.Template;
import com.jalvovo.android.model.User;
import com.jalvovo.android.services.ShakeApiService;
import com.jalvovo.android.ui.widgets.SigningBlockReadonlyView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SignatureDialogFragment reports edited blocks back through onSignatureBlockChanged, and it finds
 * this fragment as its target fragment.
 */
public class AgreementEditFragment extends BaseSignatureFragment
	implements SignatureDialogFragment.SignatureDialogListener {

	// region Local Variables
	
	final static String TAG = AgreementEditFragment.class.getSimpleName();
	
	/**
	 * Never set in this class; while false, hasSignedBlocks only reports true for agreements that
	 * have a signature (an image URL, or one made in this editor).
	 */
	boolean signaturesLocked;
	
	/**
	 * Name removed from the WebView's JavaScript interfaces in onDestroy.
	 */
	private final String javascriptInterfaceName = "Android";
	
	WebView webView = null;
	/**
	 * After an agreement loads, this holds the TemplateWebViewClient that is also handed to
	 * Jockey.
	 */
	WebViewClient webViewClient = null;
	
	/**
	 * Set only when the arguments hold no agreement JSON; handlers check it for null before adding
	 * the template's summary and colour.
	 */
	Template template = null;
	/**
	 * The agreement that every action reads and edits; saveAgreement swaps in the server's copy
	 * when pending template blocks exist.
	 */
	Agreement agreement = null;
	/**
	 * Blocks of a template clone that is not yet saved; saveAgreement copies server ids into them
	 * and then sets this to null, so it is non-null only until the first successful save.
	 */
	SignatureBlock[] signatureBlocks = null;
	/**
	 * Reused list that getSaveableBlocks clears and refills on every call, so a list it returned
	 * earlier changes as well.
	 */
	ArrayList<SignatureBlock> saveableBlocks = null;
	Jockey jockey;
	boolean readOnly = false;
	Button completeButton = null;
	Button sendButton = null;
	View orBreakView = null;
	Button createButton = null;
	Button editButton = null;
	Button previewButton = null;
	
	LinearLayout signatureView = null;
	LinearLayout signatureButtonContainer = null;

	// endregion

	// region Static Creators

	public static void putTemplateExtra (Intent i, Template template) {
		// Stores the template as JSON under the key that onCreate reads through getArguments, so
		// these extras must reach the fragment as its arguments.
		i.putExtra("8845b3a", GsonHolder.gson.toJson(template));
	}

	/**
	 * When both extras are present, onCreate takes the agreement and ignores the template.
	 */
	public static void putAgreementExtra (Intent i, Agreement agreement) {
		i.putExtra("a5da76f", GsonHolder.gson.toJson(agreement));
	}

	// endregion

	// region Activity Lifecycle

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The agreement key wins. If getArguments() is null, the exception is caught, both
			// fields stay null, and onActivityCreated loads no page.
			if (getArguments().containsKey("a5da76f")) {
				String agreementJson = getArguments().getString("a5da76f");
				agreement = GsonHolder.gson.fromJson(agreementJson, Agreement.class);
			} else {
				String templateJson = getArguments().getString("8845b3a");
				template = GsonHolder.gson.fromJson(templateJson, Template.class);
			}
			// Without this key readOnly keeps its default of false.
			if (getArguments().containsKey("a32fE28")) {
				readOnly = getArguments().getBoolean("a32fE28");
			}
		} catch (Exception e) {
			// Missing or unreadable arguments are ignored.
		}

		// The window resizes for the soft keyboard instead of panning.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_agreeement_create_from_template, container, false);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		android.app.ActionBar actionBar = getActivity().getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		webView = getView().findViewById(R.id.documentWebview);
		webView.setLayerType(View.LAYER_TYPE_NONE, null);
		WebViewClient webViewClient = new WebViewClient() {
			@Override
			public void onPageFinished (WebView view, String url) {
				super.onPageFinished(view, url);
				// Redraw once the page has loaded
				if (webView != null) {
					webView.invalidate();
				}

			}
		};
		// This client only forces a redraw. It is replaced below by TemplateWebViewClient when an
		// agreement exists.
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// JavaScript is required because the fragment calls page functions such as setAgreement,
		// updateTerms and window.terms, and Jockey exchanges messages through page scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		webView.setBackgroundColor(Color.TRANSPARENT);

		GestureDetector gestureDetector = new GestureDetector(getActivity(),
				new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp (MotionEvent event) {
				// A tap on the page while any block is signed asks before editing, because editing
				// the terms clears every signature.
				if (hasSignedBlocks()) {
					if (hasSignedBlocks()) {
						android.app.AlertDialog.Builder dlgAlert = new android.app.AlertDialog.Builder(getActivity());
						dlgAlert.setTitle(R.string.warning);
						dlgAlert.setMessage(R.string.editing_the_template_will_erase_all_signatures);
						// Continue runs ConfirmEditListener, which erases the signatures; Cancel
						// runs CancelEditListener, which only hides the keyboard and moves focus.
						dlgAlert.setPositiveButton(R.string.continue_button, new ConfirmEditListener(AgreementEditFragment.this));
						dlgAlert.setNegativeButton(R.string.cancel, new CancelEditListener(AgreementEditFragment.this));
						android.app.AlertDialog dialog = dlgAlert.create();
						dialog.show();
					}
				}

				// Returning false leaves the tap unconsumed, so the page can still react to it.
				return false;
			}
		});

		webView.setOnTouchListener((view, event) -> gestureDetector.onTouchEvent(event));

		signatureButtonContainer = getView().findViewById(R.id.signature_button_container);
		orBreakView = getView().findViewById(R.id.view_or_break);
		completeButton = getView().findViewById(R.id.btn_complete_signing);
		completeButton.setOnClickListener(v -> completeSigning());

		sendButton = getView().findViewById(R.id.btn_send_for_signature);
		sendButton.setOnClickListener(v -> sendForSignature());

		createButton = getView().findViewById(R.id.btn_create);
		// Each mode button first copies the terms from the page into the agreement and only then
		// sends its navigation event.
		createButton.setOnClickListener(v -> refreshTerms("navigate-create", webView));

		editButton = getView().findViewById(R.id.btn_edit);
		editButton.setOnClickListener(v -> refreshTerms("navigate-edit", webView));

		previewButton = getView().findViewById(R.id.btn_preview);
		previewButton.setOnClickListener(v -> refreshTerms("navigate-preview", webView));

		// Create an agreement if initiated from the template
		if (template != null) {
			// The clone is made for the session user and replaces any agreement from the arguments
			// only because the arguments held none.
			Agreement a = template.cloneToAgreement(SessionManager.getInstance().data.user);

			// if one of the sign blocks already has this user's id, then we'll automatically point that one to this user
			for (SignatureBlock sb : a.getSignatureBlocks()) {
				// Only blocks that already carry this user's id get the session user object; other
				// blocks keep whatever user they had.
				if (sb.getUserId() != null && sb.getUserId().equals(SessionManager.getInstance().data.user.getId())) {
					sb.setUser(SessionManager.getInstance().data.user);
				}
			}

			// Keeps the clone's own block objects so that saveAgreement can later give them their
			// server ids without losing unsaved image data.
			signatureBlocks = a.getSignatureBlocks();
			setAgreement(a);
		}

		// Populate and maintain the agreement
		if (agreement != null) {
			// Runs for both paths, since setAgreement has already assigned the template clone to
			// agreement.
			setAgreement(agreement);
			// Builds one read-only view per block, in array order.
			populateSignatureViews();


			Agreement finalAgreement = agreement;
			if (finalAgreement != null) {
				// Replaces the first client. configure attaches Jockey to the WebView, and
				// setWebViewClient hands it this client, so TemplateWebViewClient still receives
				// page callbacks.
				webViewClient = new TemplateWebViewClient(this, finalAgreement); 
				webView.setWebViewClient(webViewClient);

				jockey = JockeyImpl.getDefault();
				jockey.configure(webView);
				jockey.setWebViewClient(webViewClient);

				// Each handler keeps a reference to this fragment and reads its fields directly
				// when the page fires the event.
				jockey.on("edit-was-accepted", new HideCreateButtonHandler(this));
				jockey.on("generate-agreement-pressed", new NavigatePreviewHandler(this));
				jockey.on("entering-wizard", new EnteringWizardHandler(this));
				jockey.on("entering-preview", new EnteringPreviewHandler(this));
				jockey.on("entering-edit", new EnteringEditHandler(this));
				jockey.on("openTextarea", new TextareaHandler(this, this));

				// Base page address; a path suffix chosen below selects the page's mode.
				String url = "https://forms.documents.example";

				// A template not marked ready for the wizard opens straight in the editor, with
				// the create button hidden.
				if (template != null && !template.getWizardModeReady()) {
					// Hide the create button and load the page for editing
					createButton.setVisibility(View.GONE);
					url += "/edit";
				}

				// Agreements passed in as arguments hide the create button. Their status must be
				// non-null here, and any status other than draft or offered loads the base address
				// unchanged.
				if (template == null) {
					createButton.setVisibility(View.GONE);

					if (finalAgreement.getStatus().equals("draft")) {
						// Drafts open in the editor
						url += "/edit";
					} else if (finalAgreement.getStatus().equals("offered")) {
						// Offered agreements open in the preview
						url += "/preview";
					}
				}

				webView.loadUrl(url);
				webView.requestLayout();
			}
		}
	}

	/**
	 * Returns true when any block carries a signature, as an image URL or as an image made in
	 * this editor; also true with no agreement or once signatures are locked.
	 */
	private boolean hasSignedBlocks () {

		if (agreement != null && !signaturesLocked) {
			SignatureBlock[] blocks = agreement.getSignatureBlocks();

			boolean matchFound = false;

			for (SignatureBlock block : blocks) {
				// Every block is checked even after a match; a block with an empty URL and no
				// image counts as unsigned.
				if (!TextUtils.isEmpty(block.getSignatureImageUrl()) || block.getSignatureImage() != null) matchFound = true;
			}

			return matchFound;
		}

		return true;
	}

	@Override
	public void onDestroy () {

		// The WebView is removed from its parent before destroy() and the field is set to null, so
		// the null checks in onPageFinished and TemplateWebViewClient skip any late callbacks.
		if(webView != null) {
			webView.removeJavascriptInterface(javascriptInterfaceName);
			webView.loadUrl("about:blank");
			ViewGroup vg = (ViewGroup) (webView.getParent());
			if (vg != null) {
				vg.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}

		super.onDestroy();
	}

	// endregion
	
	void refreshTerms(String eventName, WebView webView) {
		// Reads the current terms from the page into the agreement,
		// then sends the event to the page.

		webView.loadUrl("javascript:updateTerms();");
		// evaluateJavascript returns the value JSON-encoded, so Gson decodes the JSON string into
		// plain text; an undefined value arrives as "null" and sets the text to null. The event is
		// sent only after the agreement holds the text.
		webView.evaluateJavascript("window.terms", terms -> {
			agreement.setText(new com.google.gson.Gson().fromJson(terms, String.class));
			jockey.send(eventName, webView);
		});
	}

	static Observable<SignatureRequest> createSignatureRequests(String agreementId, Set<SignatureRequest> requests) {
		// Makes one API call per request, each wrapped as a map under "signature_request". flatMap
		// merges the replies in completion order, not in set order, and an empty set completes
		// without emitting anything.
		return Observable.from(requests)
				.flatMap((rx.functions.Func1<SignatureRequest, Observable<? extends SignatureRequest>>) signatureRequest -> {
					Map<String, SignatureRequest> values = new HashMap<>();
					values.put("signature_request", signatureRequest);
					return ApiFactory.shakeApi().createSignatureRequest(agreementId, values)
							.compose(ApiFactory.schedulerTransformer());
				});
	}


	// region Options Menu Implementation

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		switch (item.getItemId()) {
			// The Up arrow behaves exactly like the back key.
			case android.R.id.home:
				return onBackPressed();
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final boolean onBackPressed () {
		// An agreement with no id has never been saved, so the user chooses between saving a draft
		// and discarding it. A saved agreement is sent again only when updateTerms emits true, and
		// ExitAction then runs; an error leaves the screen open.
		if (agreement.getId() == null) {
			new android.app.AlertDialog.Builder(getActivity())
					.setTitle(R.string.wait)
					.setMessage(R.string.do_you_want_to_save_this_agreement_as_a_draft)
					.setPositiveButton(R.string.save, SaveDraftClickListener.create(this))
					.setNegativeButton(R.string.discard, ExitClickListener.create(this))
					.create()
					.show();
		} else {
			// Save the agreement first if the terms have changed.
			updateTerms().flatMap(
					(rx.functions.Func1<Boolean, Observable<Agreement>>) shouldSave -> shouldSave ? saveAgreement() : Observable.just(agreement))
					.subscribe(new ExitAction(this), error -> DialogUtils.reportError(this, error));
		}


		// Always reports the back press as handled, even while the dialog or the save is still
		// pending.
		return true;
	}

	// endregion

	// Emits false when the page reports unchanged terms for a saved agreement that is no
	// longer a draft; otherwise reads the terms into the agreement and emits true.
	final Observable<Boolean> updateTerms () {
		// The reply of window.updateTerms() is text, and parseBoolean is true only for "true" in
		// any case. For example, with id set, status "offered" and reply "false", false is emitted
		// and nothing is saved, while a draft always re-reads the terms. Subscribing calls into
		// the WebView, so it has to happen on the UI thread.
		return Observable.create(subscriber -> webView.evaluateJavascript("window.updateTerms()", updated -> {
			if (agreement.getId() != null && !Boolean.parseBoolean(updated) && !agreement.getStatus().equals("draft")) {
				subscriber.onNext(false);
				subscriber.onCompleted();
			} else {
				webView.evaluateJavascript("window.terms", terms -> {
					agreement.setText(new com.google.gson.Gson().fromJson(terms, String.class));
					subscriber.onNext(true);
					subscriber.onCompleted();
				});
			}
		}));
	}

	private static Observable<List<SignatureBlock>> updateSignatureBlocks(String agreementId, List<SignatureBlock> blocks) {
		// Sends one multipart update per block and collects the replies into a single list in
		// completion order, emitted once every update has finished; an empty input emits an empty
		// list.
		return Observable.from(blocks)
				.flatMap((rx.functions.Func1<SignatureBlock, Observable<SignatureBlock>>) block -> {
					okhttp3.MediaType mediaType = okhttp3.MediaType.parse("multipart/form-data");


					okhttp3.MultipartBody.Part uploadSignature = null;
					// Image parts are attached only when image bytes exist; otherwise null parts
					// go to the API call.
					if (block.getSignatureImage() != null) {
						ByteArrayOutputStream outputStream = new ByteArrayOutputStream(block.getSignatureImage().length);
						outputStream.write(block.getSignatureImage(), 0, block.getSignatureImage().length);
						uploadSignature = okhttp3.MultipartBody.Part.createFormData("signature_block[signature_image]", "signature.png", okhttp3.RequestBody.create(mediaType, outputStream.toByteArray()));
					}

					okhttp3.MultipartBody.Part uploadPhoto = null;
					if (block.getPhotoImage() != null) {
						ByteArrayOutputStream outputStreamPhoto = new ByteArrayOutputStream(block.getPhotoImage().length);
						outputStreamPhoto.write(block.getPhotoImage(), 0, block.getPhotoImage().length);
						uploadPhoto = okhttp3.MultipartBody.Part.createFormData("signature_block[photo_image]", "photo.png", okhttp3.RequestBody.create(mediaType, outputStreamPhoto.toByteArray()));
					}

					// Empty titles and companies are set to "" on the block itself, and these are
					// the agreement's own block objects, so the change persists on the agreement.
					if (TextUtils.isEmpty(block.getTitle())) block.setTitle("");
					if (TextUtils.isEmpty(block.getCompany())) block.setCompany("");

					return ApiFactory.shakeApi().updateSignatureBlock(agreementId,
							block.getId(),
							okhttp3.RequestBody.create(mediaType, block.getEmail()),
							okhttp3.RequestBody.create(mediaType, block.getFirstName()),
							okhttp3.RequestBody.create(mediaType, block.getLastName()),
							okhttp3.RequestBody.create(mediaType, block.getTitle()),
							okhttp3.RequestBody.create(mediaType, block.getCompany()),
							uploadSignature,
							uploadPhoto)
							.compose(ApiFactory.schedulerTransformer());
				})
				.collect(() -> new ArrayList<>(), (list, block) -> list.add(block));
	}

	// region Agreement Management

	final Observable<Agreement> saveAgreement () {
		Map<String, Agreement> params = new HashMap<>();
		// The request body wraps the agreement under the key "agreement".
		params.put("agreement", agreement);

		ShakeApiService shakeApi = ApiFactory.shakeApi();
		// An agreement with an id is updated, and one without an id is created. Nothing is sent
		// until the returned observable is subscribed.
		Observable<Agreement> observable = (agreement.getId() != null
				? shakeApi.updateAgreement(agreement.getId(), params)
				: shakeApi.createAgreement(params))
				.compose(ApiFactory.schedulerTransformer());

		// When local signature blocks are pending, they take the ids of the saved blocks and
		// replace them on the saved agreement, so their image data is kept.
		observable = observable.doOnNext(saved -> {
			if (this.signatureBlocks != null) {
				SignatureBlock[] newBlocks = saved.getSignatureBlocks();
				// Pairs blocks by index, so the saved agreement must list at least as many blocks
				// in the same order. For example, local [A, B] and saved [X with id 7, Y with id
				// 9] give A id 7 and B id 9, and A and B then replace X and Y.
				for (int i=0; i<signatureBlocks.length; i++) {
					signatureBlocks[i].setId(newBlocks[i].getId());
				}
				saved.setSignatureBlocks(signatureBlocks);
				signatureBlocks = null;
				agreement = saved;
			}
		});
		return observable;
	}

	final Observable<Agreement> offerAgreement () {
		// Requires the agreement to have an id, so it must already have been saved.
		return ApiFactory.shakeApi().offerAgreement(agreement.getId())
				.compose(ApiFactory.schedulerTransformer());
	}

	// Saves the agreement once the terms have been read back from the page.
	void saveDraft () {
		// For a new agreement updateTerms always emits true because the id is null, so this
		// creates the agreement and then runs ExitAction.
		updateTerms().flatMap(
				(rx.functions.Func1<Boolean, Observable<Agreement>>) shouldSave -> shouldSave ? saveAgreement() : Observable.just(agreement))
				.subscribe(new ExitAction(this), error -> DialogUtils.reportError(this, error));
	}

	// endregion

	// region Copy Signature Blocks

	final List<SignatureBlock> copySignatureBlocks () {
		List<SignatureBlock> sb = new ArrayList<>();
		// clone() copies only the array, so the listed blocks are the agreement's own objects and
		// any change to them changes the agreement.
		SignatureBlock[] clone = agreement.getSignatureBlocks().clone();
		for (SignatureBlock s : clone) {
			sb.add(s);
		}
		return sb;
	}

	private List<SignatureBlock> getSaveableBlocks () {
		SignatureBlock[] clone = agreement.getSignatureBlocks().clone();
		if (saveableBlocks == null) {
			saveableBlocks = new ArrayList<>();
		} else {
			saveableBlocks.clear();
		}
		for (SignatureBlock block : clone) {
			// Only blocks that report isSaveable are uploaded by completeSigning and
			// sendForSignature.
			if (block.isSaveable()) {
				saveableBlocks.add(block);
			}
		}
		return saveableBlocks;
	}

	@Override public final void onSignatureBlockChanged (SignatureBlock block, int index) {
		LinearLayout panel = getView().findViewById(R.id.signature_view);
		// An index out of range leaves the data untouched, but the buttons are still refreshed
		// below.
		if (index >= 0 && index < agreement.getSignatureBlocks().length) {
			agreement.getSignatureBlocks()[index].update(block);

			// The child at the same position is expected to show this block, since
			// populateSignatureViews adds views in block order; the index check skips a view that
			// shows another block.
			View childAt = panel.getChildAt(index);
			if (childAt instanceof SigningBlockReadonlyView) {
				SigningBlockReadonlyView view = (SigningBlockReadonlyView) childAt;
				if (view.getSignatureBlockIndex() == index) {
					view.setSignatureBlock(agreement.getSignatureBlocks()[index]);
				}
			}
		}

		updateButtonVisibility();
	}

	// endregion

	@Override public void onActivityResult (int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// 1928 is the request code TextareaHandler sets on the text dialog. The edited name and
		// value go back to the page as closeTextarea.
		if (requestCode == 1928 && resultCode == Activity.RESULT_OK) {
			Map<String, Object> params = new HashMap<>();
			params.put("value", data.getStringExtra("value"));
			params.put("name", data.getStringExtra("name"));
			jockey.send("closeTextarea", webView, params);
		}
	}

	// region Button Actions

	void completeSigning () {
		showProgress();
		// The order is: read terms, save only if updateTerms says so, upload the saveable blocks
		// under the agreement's id, then map the result through CurrentAgreementFunc.
		updateTerms().flatMap((rx.functions.Func1<Boolean, Observable<?>>) shouldSave -> Observable.create(subscriber -> {
			if (shouldSave) {
				saveAgreement().flatMap((rx.functions.Func1<Agreement, Observable<List<SignatureBlock>>>) saved -> updateSignatureBlocks(saved.getId(), getSaveableBlocks()))
						.map(new CurrentAgreementFunc(this))
						.subscribe(subscriber::onNext, subscriber::onError, subscriber::onCompleted);
			} else {
				updateSignatureBlocks(agreement.getId(), getSaveableBlocks())
						.map(new CurrentAgreementFunc(this))
						.subscribe(subscriber::onNext, subscriber::onError, subscriber::onCompleted);
			}
		})).doOnTerminate(() -> {
			// doOnTerminate hides the progress on both success and error.
			hideProgress();
		}).subscribe(result -> {
			DialogUtils.showToast(getActivity(), R.string.agreement_completed);
			exit();
		}, error -> DialogUtils.reportError(this, error), () -> { });
	}

	void sendForSignature () {
		// The creator check applies only when some block is marked as the creator.
		boolean hasCreator = false;
		for (SignatureBlock block : copySignatureBlocks()) {
			if (block.getIsCreator()) {
				hasCreator = true;
				break;
			}
		}

		// The creator has to sign before the agreement can be sent
		if (hasCreator) {
			boolean creatorSigned = false;
			for (SignatureBlock block : copySignatureBlocks()) {
				if (block.getIsCreator()
						&& block.evaluateForSignatureStatus() == SignatureBlock.SignatureStatus.COMPLETE) {
					creatorSigned = true;
					break;
				}
			}
			if (!creatorSigned) {
				DialogUtils.showToast(getActivity(),
						getActivity().getString(R.string.creator_must_sign_prior_to_sending_agreement));
				return;
			}
		}

		// Every block, including the current user's, needs a first name, a last name and an email
		// before anything is sent.
		boolean namesFilled = true;
		for (SignatureBlock block : agreement.getSignatureBlocks()) {
			if (TextUtils.isEmpty(block.getFirstName()) || TextUtils.isEmpty(block.getLastName())
					|| TextUtils.isEmpty(block.getEmail())) {
				namesFilled = false;
				break;
			}
		}

		if (!namesFilled) {
			DialogUtils.showToast(getActivity(), getActivity().getString(R.string.fillin_names_before_sending));
		} else {
			// Request signatures from everyone but the current user who has a valid e-mail address
			List<SignatureBlock> blocks = copySignatureBlocks();
			List<SignatureRequest> requests = new ArrayList<>();
			String userId = SessionManager.getInstance().data.user.getId();
			for (SignatureBlock block : blocks) {
				// Skips the current user's own block and any block whose email fails the platform
				// email pattern, for example one with no @ sign.
				if (block.getUser() != null && block.getUser().getId().equals(userId)
						|| !Patterns.EMAIL_ADDRESS.matcher(block.getEmail()).matches()) {
					continue;
				}
				requests.add(new SignatureRequest(block));
			}

			SignatureRequestDialogFragment requestsDialog = SignatureRequestDialogFragment.newInstance(requests);
			requestsDialog.show(getActivity().getSupportFragmentManager(), TAG);
			// Work starts only when the dialog emits the chosen requests. The chain is: terms,
			// optional save, block upload, creation of every request (toList waits for all of
			// them), then the offer.
			requestsDialog.selectedRequests.subscribe((rx.functions.Action1<Set<SignatureRequest>>) selected -> {
				showProgress();
				updateTerms().flatMap((rx.functions.Func1<Boolean, Observable<?>>) shouldSave -> Observable.create(subscriber -> {
					if (shouldSave) {
						saveAgreement().flatMap((rx.functions.Func1<Agreement, Observable<List<SignatureBlock>>>) saved -> updateSignatureBlocks(saved.getId(), getSaveableBlocks()))
								.flatMap((rx.functions.Func1<List<SignatureBlock>, Observable<?>>) updated -> createSignatureRequests(agreement.getId(), selected).toList())
								.flatMap(new OfferAgreementFunc(this))
								.subscribe(subscriber::onNext, subscriber::onError, subscriber::onCompleted);
					} else {
						updateSignatureBlocks(agreement.getId(), getSaveableBlocks())
								.flatMap((rx.functions.Func1<List<SignatureBlock>, Observable<?>>) updated -> createSignatureRequests(agreement.getId(), selected).toList())
								.flatMap(new OfferAgreementFunc(this))
								.subscribe(subscriber::onNext, subscriber::onError, subscriber::onCompleted);
					}
				})).subscribe(result -> {
					DialogUtils.showToast(getActivity(), R.string.agreement_sent);
					exit();
				}, error -> {
					// The progress is hidden on error or on completion; on success the activity
					// finishes first.
					hideProgress();
					DialogUtils.reportError(this, error);
				}, () -> hideProgress());
			});
		}
	}

	// endregion

	final void exit () {
		DialogUtils.hideKeyboard(getView());
		getActivity().finish();
	}

	private void populateSignatureViews() {

		signatureView = getView().findViewById(R.id.signature_view);

		// Clears old views so that a repeated call does not duplicate the panel.
		signatureView.removeAllViews();

		for (int i = 0; i < agreement.getSignatureBlocks().length; i++) {

			SignatureBlock signatureBlock = agreement.getSignatureBlocks()[i];
			final SigningBlockReadonlyView customView = new SigningBlockReadonlyView(getActivity());
			// A null block leaves its view without a block or index.
			if (signatureBlock != null) {
				customView.setSignatureBlock(signatureBlock);
				customView.setSignatureBlockIndex(i);
			}
			customView.setOnClickListener(new View.OnClickListener () {
				@Override
				public void onClick (View view) {
					SignatureDialogFragment dialog = SignatureDialogFragment.newInstance(customView
									.getSignatureBlock(),
							customView.getSignatureBlockIndex(),
							customView.getSignatureBlock().getSignatureImage(),
							customView.getSignatureBlock().getPhotoImage());
					// The dialog gets this fragment as its target, with request code 0, plus the
					// block's current signature and photo images to start from.
					dialog.setTargetFragment(AgreementEditFragment.this, 0);
					dialog.show(getFragmentManager(), TAG);
				}
			});
			signatureView.addView(customView);
		}
	}

	final void updateButtonVisibility() {

		boolean allComplete = true;

		// Without an agreement, the send button is shown.
		if (agreement == null) {
			allComplete = false;
		} else {
			for (int i=0;i<agreement.getSignatureBlocks().length;i++) {
				// Once one block is not COMPLETE, allComplete stays false. An empty block array
				// leaves it true, so the complete button is shown.
				if (!allComplete || agreement.getSignatureBlocks()[i].evaluateForSignatureStatus() !=
						SignatureBlock.SignatureStatus.COMPLETE) {
					allComplete = false;
				}
			}
		}

		if (allComplete) {
			completeButton.setVisibility(View.VISIBLE);
			orBreakView.setVisibility(View.GONE);
			sendButton.setVisibility(View.GONE);
		} else {
			completeButton.setVisibility(View.GONE);
			orBreakView.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
		}
	}

	//region DEFAULT METHODS
	private void setAgreement(Agreement newAgreement) {
		// A null argument is ignored, and the previous agreement stays.
		if (newAgreement == null) return;

		agreement = newAgreement;

		// Use the session's user object when the current user owns the agreement
		User currentUser = SessionManager.getInstance().data.user;
		// The agreement's user must be non-null here; when the ids match, the session user object
		// replaces it.
		if (currentUser.getId().equals(agreement.getUser().getId())) {
			agreement.setUser(currentUser);
		}

		// The buttons are refreshed whenever the agreement changes.
		updateButtonVisibility();
	}
	//endregion
}
