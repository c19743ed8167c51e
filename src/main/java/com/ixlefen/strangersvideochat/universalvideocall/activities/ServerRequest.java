/*
 * Sends a GET request to Config.baseUrl plus a caller-supplied path and parses the JSON reply
 * according to the request type fixed at construction. Each constructor stores the type, a session
 * flag and one of four activities. The success handler builds a UserResponse and hands it to the
 * activity that type expects: login and register replies go to LoginActivity, update replies to
 * UpdatePrifileActivity and type 54 to OpponentsActivity, while type 57 shows a toast on
 * CallActivity. The other activity fields stay null, so the constructor used must match the type.
 * Failure, success and finish each end by dismissing the popup.
 */
package com.ixlefen.strangersvideochat.universalvideocall.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ServerRequest {
	LoginActivity loginActivity;
	UpdatePrifileActivity updateProfileActivity;
	OpponentsActivity opponentsActivity;
	CallActivity callActivity;
	boolean sessionFlag = false;
	/**
	 * Checked in onSuccess by a chain of independent ifs, against the Config constants and the
	 * literal codes 54 to 58; a value that matches none only leads to the popup being dismissed.
	 */
	int requestType;

	private PopupWindow popupWindow;
	
	/**
	 * For the login and register types, whose replies call onSignUpSuccess and onLoginSuccess on
	 * this activity.
	 */
	public ServerRequest(int param, LoginActivity objLoginActivity, boolean sessionFlag) {
		this.requestType = param;
		this.loginActivity = objLoginActivity;
		this.sessionFlag = sessionFlag;

		LayoutInflater inflater = (LayoutInflater) loginActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * For type 54; the parameter holds the OpponentsActivity whose onFindUserResult receives the
	 * reply.
	 */
	public ServerRequest(int param, OpponentsActivity objLoginActivity, boolean sessionFlag) {
		this.requestType = param;
		this.opponentsActivity = objLoginActivity;
		this.sessionFlag = sessionFlag;
	}
	
	/**
	 * For type 57, where a successful reply with status "1" shows a toast on this activity.
	 */
	public ServerRequest(int param, CallActivity callActivity, boolean sessionFlag) {
		this.requestType = param;
		this.callActivity = callActivity;
		this.sessionFlag = sessionFlag;
	}

	/**
	 * For the update type, whose reply goes to saveUserAndContinue on this activity.
	 */
	public ServerRequest(int param, UpdatePrifileActivity updatePrifileActivity, boolean sessionFlag) {
		this.requestType = param;
		this.updateProfileActivity = updatePrifileActivity;
		this.sessionFlag = sessionFlag;

		LayoutInflater inflater = (LayoutInflater) updateProfileActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	// Dismiss pop up from screen
	public void dismissPopup() {
		try {
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();

				}
				// Cleared even when the window was not showing, so later calls do nothing until a
				// new window is set.
				popupWindow = null;
			}
		} catch (Exception e) {
			// An exception from isShowing or dismiss still drops the reference, so the field ends
			// up null on every path.
			popupWindow = null;
		}
	}

	/**
	 * Returns at once and the reply arrives later in the handler below; mUrl is appended to
	 * Config.baseUrl unchanged except for its spaces.
	 */
	public void sendRequest(String mUrl) {
		System.out.println(mUrl);

		AsyncHttpClient client = new AsyncHttpClient();
		// Timeout in milliseconds, so 45000 is 45 seconds.
		client.setTimeout(45000);
		// Sent as written, so that the values the caller encoded are not decoded again.
		client.setURLEncodingEnabled(false);
		// Only spaces are escaped, so "name=John Smith" is sent as "name=John%20Smith"; the caller
		// must already have encoded any other character that needs escaping.
		client.get(Config.baseUrl + mUrl.replace(" ", "%20"), new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissPopup();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		
				// Each branch decodes the body as UTF-8 and reads keys with getString, which
				// throws JSONException when a key is missing. The catch below only prints that
				// exception, so such a reply reaches no activity.
				try {
					// Login replies include gender and age but no SessionID, and they go to
					// onSignUpSuccess.
					if (requestType == Config.requestLogin) {
						System.out.println("response for new user="+ new String(responseBody, "UTF-8"));
						JSONObject timeLineObject = new JSONObject(new String(responseBody, "UTF-8"));
						
						UserResponse userResponse = new UserResponse();							
						System.out.println("Status"+timeLineObject.getString("status"));
						userResponse.status = timeLineObject.getString("status");
						userResponse.userId = timeLineObject.getString("user_id");
						userResponse.username = timeLineObject.getString("username");
						userResponse.gender = timeLineObject.getString("gender");
						userResponse.age = timeLineObject.getString("age");
						userResponse.profile = timeLineObject.getString("profile");
						userResponse.msg = timeLineObject.getString("msg");

						loginActivity.onSignUpSuccess(requestType,userResponse);
						
					}
					
					// Register replies include SessionID but no gender or age, and they go to
					// onLoginSuccess.
					if (requestType == Config.requestRegister) {

						System.out.println("response for new user="+ new String(responseBody, "UTF-8"));
						JSONObject timeLineObject = new JSONObject(new String(responseBody, "UTF-8"));

						UserResponse userResponse = new UserResponse();
						userResponse.status = timeLineObject.getString("status");
						userResponse.userId = timeLineObject.getString("user_id");
						userResponse.username = timeLineObject.getString("username");
						userResponse.profile = timeLineObject.getString("profile");
						userResponse.sessionId = timeLineObject.getString("SessionID");
						userResponse.msg = timeLineObject.getString("msg");

						loginActivity.onLoginSuccess(requestType,userResponse);

					}
					
					if (requestType == Config.requestUpdate) {

						System.out.println("response for new user="+ new String(responseBody, "UTF-8"));
						JSONObject timeLineObject = new JSONObject(new String(responseBody, "UTF-8"));

						UserResponse userResponse = new UserResponse();
						userResponse.status = timeLineObject.getString("status");
						userResponse.userId = timeLineObject.getString("user_id");
						userResponse.username = timeLineObject.getString("username");
						userResponse.profile = timeLineObject.getString("profile");						
						userResponse.msg = timeLineObject.getString("msg");

						updateProfileActivity.saveUserAndContinue(requestType,userResponse);

					}

					if (requestType == Config.requestSearch) {
					
						System.out.println("response in update session"+ new String(responseBody, "UTF-8"));
						System.out.println("response="+ new String(responseBody, "UTF-8"));
						JSONObject timeLineObject = new JSONObject(new String(responseBody, "UTF-8"));

						UserResponse userResponse = new UserResponse();
						userResponse.status = timeLineObject.getString("status");
						userResponse.userId = timeLineObject.getString("user_id");						
						userResponse.msg = timeLineObject.getString("msg");

					}
					
					
					
					// Status "1" fills the matched user's other_ fields and status "0" fills the
					// message. Any other status leaves only status set, and the result is passed
					// on in every case.
					if (requestType == 54) {
						
						System.out.println("response for find user="+ new String(responseBody, "UTF-8"));
						JSONObject timeLineObject = new JSONObject(new String(responseBody, "UTF-8"));

						UserResponse userResponse = new UserResponse();
						userResponse.status = timeLineObject.getString("status");
						if(timeLineObject.getString("status").equals("1")) {
							
							userResponse.otherUserId = timeLineObject.getString("other_user_id");
							userResponse.otherSessionId = timeLineObject.getString("other_session_id");
							userResponse.otherProfile = timeLineObject.getString("other_profile");
							userResponse.otherUsername = timeLineObject.getString("other_username");
							userResponse.otherAge = timeLineObject.getString("other_age");
							userResponse.otherGender = timeLineObject.getString("other_gender");								
						}
						if(timeLineObject.getString("status").equals("0")) {
							
							userResponse.msg = timeLineObject.getString("msg");
					

							
						}
						
						opponentsActivity.onFindUserResult(requestType,userResponse);

					}
					
					if (requestType == 55) {
						
						System.out.println("response for find user="+ new String(responseBody, "UTF-8"));
						JSONObject timeLineObject = new JSONObject(new String(responseBody, "UTF-8"));

						UserResponse userResponse = new UserResponse();
						userResponse.status = timeLineObject.getString("status");
						if(timeLineObject.getString("status").equals("1")) {
						}
					}
					
					if (requestType == 56) {
						
						System.out.println("response for find user="+ new String(responseBody, "UTF-8"));
						JSONObject timeLineObject = new JSONObject(new String(responseBody, "UTF-8"));

						UserResponse userResponse = new UserResponse();
						userResponse.status = timeLineObject.getString("status");

					}
					
					if (requestType == 57) {
						
						System.out.println("response for find user="+ new String(responseBody, "UTF-8"));
						JSONObject timeLineObject = new JSONObject(new String(responseBody, "UTF-8"));

						UserResponse userResponse = new UserResponse();
						userResponse.status = timeLineObject.getString("status");
						userResponse.userId = timeLineObject.getString("user_id");
						userResponse.msg = timeLineObject.getString("msg");
						
						// Only status "1" shows the toast, and that needs callActivity, which only
						// the CallActivity constructor sets.
						if(userResponse.status.equals("1")) {
							
							Toast.makeText(callActivity,
									"Session Closed", Toast.LENGTH_LONG).show();
						}

					}
					
					if (requestType == 58) {
						
						System.out.println("response for find user="+ new String(responseBody, "UTF-8"));
						JSONObject timeLineObject = new JSONObject(new String(responseBody, "UTF-8"));

						UserResponse userResponse = new UserResponse();
						userResponse.status = timeLineObject.getString("status");
						userResponse.userId = timeLineObject.getString("user_id");
						userResponse.msg = timeLineObject.getString("msg");

					}
				
					
							
				} catch (Exception e) {
					// Invalid JSON, a missing key or a null activity all end here and are only
					// printed; finally still dismisses the popup.
					System.out.println(e.toString());
				} finally {
					dismissPopup();
				}
			}

			@Override
			public void onStart() {
				if (sessionFlag) {
				}
			}
			
			@Override
			public void onFinish() {
				// The library calls this after either onSuccess or onFailure, so the popup is
				// dismissed once more on every outcome.
				dismissPopup();
			}
		});
	}
}
