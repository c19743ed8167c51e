/*
 * Turns a list of ChatMessage objects into chat bubble rows and shows each one as an emoji image,
 * a sticker image or plain text. The text after the last dot chooses the kind, and the rest of the
 * text names an image in the app's assets. Own messages sit on the right and others on the left.
 * Text bubbles get the my_message or their_message background, while image bubbles get none. The
 * list is held by reference and changed in place by addMessage and removeMessage, so the caller
 * must notify the adapter afterwards.
 */
package com.ixlefen.strangersvideochat.universalvideocall.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlefen.strangersvideochat.universalvideocall.R;
import com.ixlefen.strangersvideochat.universalvideocall.models.ChatMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ChatBubbleAdapter extends BaseAdapter {
	ArrayList<ChatMessage> messages;
	Context context;
	/**
	 * Static, so all instances share the inflater of the most recently constructed adapter.
	 */
	private static LayoutInflater inflater = null;

	//聊天泡沫适配器
	public ChatBubbleAdapter(Activity activity, ArrayList<ChatMessage> messages) {
        super();

        this.messages = messages;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = activity;
		}

	//移除消息
	public void removeMessage(int pos){
		// pos must lie in 0 to size-1, otherwise ArrayList throws IndexOutOfBoundsException.
		messages.remove(pos);
	}

	//添加消息
	public void addMessage(ChatMessage m){
		messages.add(m);
    }

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ChatMessage, so the message has to be read from the
		// list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ChatMessage tempchat = messages.get(position);
		// A recycled row keeps the visibility and background of its earlier message, so each
		// branch below that succeeds sets all three views again.
		if (convertView == null)
			vi = inflater.inflate(R.layout.chatbubble, null);

		LinearLayout bubble = (LinearLayout) vi.findViewById(R.id.bubble_layout);
		LinearLayout parentbubble = (LinearLayout) vi.findViewById(R.id.bubble_layout_parent);
		TextView message = (TextView) vi.findViewById(R.id.message_text);
		ImageView emoji = (ImageView) vi.findViewById(R.id.emoji);
		ImageView sticker = (ImageView) vi.findViewById(R.id.sticker);
		
		// Only the text after the last dot picks the kind. For example, "smile.png.emoji" loads
		// asset "Emoji/smile.png": only that suffix is removed.
		if(tempchat.text.contains(".")){
			String checkdot = tempchat.text.substring(tempchat.text.lastIndexOf(".")) ;
		if (checkdot.equals(".emoji")) {
			String name = tempchat.text.replaceAll("\\.emoji$","");
			InputStream ims;
			try {
				// A missing asset throws IOException, and the catch returns the row without
				// changing its views.
				ims = context.getAssets().open("Emoji/" + name);
				// load image as Drawable
				Drawable d = Drawable.createFromStream(ims, null);
				// set image to ImageView
				emoji.setImageDrawable(d);
				ims.close();
				message.setVisibility(View.GONE);
				sticker.setVisibility(View.GONE);
				emoji.setVisibility(View.VISIBLE);
				if(tempchat.isMine==true) {
		// Resource 0 clears the background, so the image shows without a bubble around it.
		bubble.setBackgroundResource(0);
		parentbubble.setGravity(Gravity.RIGHT);
		}else {
			bubble.setBackgroundResource(0);					
		parentbubble.setGravity(Gravity.LEFT);
		}
				return vi;
				} catch (IOException ex) {
				return vi;
				}
		}
		else if(checkdot.equals(".sticker")){
			String name = tempchat.text.replaceAll("\\.sticker$","");
			InputStream ims;
			try {
				ims = context.getAssets().open("Sticker/" + name);
				// load image as Drawable
				Drawable d = Drawable.createFromStream(ims, null);
				// set image to ImageView
				sticker.setImageDrawable(d);
				ims.close();
				message.setVisibility(View.GONE);
				emoji.setVisibility(View.GONE);
				sticker.setVisibility(View.VISIBLE);
				if(tempchat.isMine==true) {
			bubble.setBackgroundResource(0);
			parentbubble.setGravity(Gravity.RIGHT);
			}else {
				bubble.setBackgroundResource(0);					
			parentbubble.setGravity(Gravity.LEFT);
            }
					return vi;
				} catch (IOException ex) {
					return vi;
				}
	}
		else {
		// Text with a dot but another suffix lands here: for example, "hi.there" gives ".there"
		// and is shown as plain text.
		message.setText(tempchat.text);
		emoji.setVisibility(View.GONE);
		sticker.setVisibility(View.GONE);
		message.setVisibility(View.VISIBLE);
		if (tempchat.isMine==false) {
			bubble.setBackgroundResource(R.drawable.their_message);
			parentbubble.setGravity(Gravity.LEFT);
			message.setTextColor(Color.parseColor("#FFFFFF"));
			
		} else {
			
			
			bubble.setBackgroundResource(R.drawable.my_message);
			parentbubble.setGravity(Gravity.RIGHT);
			message.setTextColor(Color.parseColor("#FFFFFF"));
			
		}

	}}else {
		
		// Text with no dot at all is shown exactly as in the plain-text branch above.
		message.setText(tempchat.text);
		emoji.setVisibility(View.GONE);
		sticker.setVisibility(View.GONE);
		message.setVisibility(View.VISIBLE);
		if (tempchat.isMine==false) {
			bubble.setBackgroundResource(R.drawable.their_message);
			parentbubble.setGravity(Gravity.LEFT);
			message.setTextColor(Color.parseColor("#FFFFFF"));
			
		} else {
			
			
			bubble.setBackgroundResource(R.drawable.my_message);
			parentbubble.setGravity(Gravity.RIGHT);
			message.setTextColor(Color.parseColor("#FFFFFF"));
			
		}
		
		
	}

		return vi;
	}

}
