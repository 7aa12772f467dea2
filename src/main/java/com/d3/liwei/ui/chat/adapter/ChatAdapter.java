/*
 * Binds chat messages to rows, choosing the layout from each item's view type: 0 for the other
 * user's messages, 1 for the user's own, and 15 or 16 for system text rows. Own and peer rows
 * first hide every content block, then show the one that matches the message type. They fill it
 * from the message body, which holds plain text, an image key with an optional Base64 thumbnail,
 * an emoji name, card or event JSON, or a voice clip key. Remote files arrive through S3Util
 * callbacks, most of which check a tag on the row so that a recycled row only takes its current
 * message's file. Voice playback goes through the static MediaManager player, with mSoundHolder
 * marking the row that owns it; refresh() reads that field to move the row's progress, and the
 * agree button on system rows calls agreeChat.
 */
package com.d3.liwei.ui.chat.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d3.liwei.R;
import com.d3.liwei.awss3.S3Util;
import com.d3.liwei.base.AppUrl;
import com.d3.liwei.base.ConstantManager;
import com.d3.liwei.bean.BInfo;
import com.d3.liwei.bean.CardBean;
import com.d3.liwei.bean.ChatMsgBean;
import com.d3.liwei.bean.EventDetailBean;
import com.d3.liwei.bean.MsgType;
import com.d3.liwei.lookimage.ImagePreview;
import com.d3.liwei.ui.event.EventDetailActivity;
import com.d3.liwei.ui.mine.PersonHomeActivity;
import com.d3.liwei.util.EmojiUtil;
import com.d3.liwei.util.GsonUtil;
import com.d3.liwei.util.ImgUtil;
import com.d3.liwei.util.MediaManager;
import com.d3.liwei.util.OkUtil;
import com.d3.liwei.util.TimeUtil;
import com.d3.liwei.util.ToastUtil;
import com.google.gson.JsonObject;

import java.util.List;

/*聊天详情适配器*/
public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatMsgBean, BaseViewHolder> {

    /**
     * Registers one layout per view type; types 15 and 16 share the same system text layout and
     * differ only in whether the agree button is shown during binding.
     */
    public ChatAdapter(List<ChatMsgBean> data) {
        super(data);
        addItemType(0, R.layout.item_message_other);
        addItemType(1, R.layout.item_message_mine);
        addItemType(15, R.layout.item_message_system_text);
        addItemType(16, R.layout.item_message_system_text);
    }

    /**
     * Called for each bind, often on a holder that last showed a different message, which is why
     * visibility is set both ways below instead of only being switched on. The time header is
     * handled first for every type, then the body by view type.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChatMsgBean item) {
        // The message the holder shows now: a file that arrives for an earlier row is dropped.
        helper.itemView.setTag(R.id.iv_content, item);
        // Row 0 has no earlier message, so it always shows its time. Other rows treat ids as
        // millisecond times and compare with the previous item in mData: ids 1,000,000 and
        // 1,400,000 differ by 400,000, which is more than 300,000 (5 minutes), so the time shows;
        // at 1,200,000 it stays hidden.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.tv_time, true);
            helper.setText(R.id.tv_time, TimeUtil.getShortTime3(item.getId()));
        } else {
            // 与上一条消息间隔超过5分钟时显示时间
            if (item.getId() - mData.get(helper.getLayoutPosition() - 1).getId() > 1000 * 60 * 5) {
                helper.setGone(R.id.tv_time, true);
                helper.setText(R.id.tv_time, TimeUtil.getShortTime3(item.getId()));
            } else {
                // Must be hidden explicitly, since a recycled holder may still show the time of
                // the row it held before.
                helper.setGone(R.id.tv_time, false);
            }
        }
        // Chooses the body by the holder's view type, which is the layout registered in the
        // constructor.
        switch (helper.getItemViewType()) {
            // System rows with an agree button: the body text is shown as is, and a tap passes
            // this message to agreeChat.
            case 16:
            case 17:
                helper.setGone(R.id.tv_content, true);
                helper.setGone(R.id.tv_agree, true);
                helper.setText(R.id.tv_content, item.getMsg_body());
                helper.setOnClickListener(R.id.tv_agree, (View v) -> {
                    agreeChat(item);
                });
                break;
            // Same system text as above, but the agree button is hidden, so no request can be sent
            // from this row.
            case 15:
                helper.setGone(R.id.tv_content, true);
                helper.setGone(R.id.tv_agree, false);
                helper.setText(R.id.tv_content, item.getMsg_body());
                break;
            // Own message row: the avatar comes from ownHeadUrl and has no click action.
            case 1: {
                helper.setText(R.id.tv_content, item.getMsg_body());
                // Fetches the avatar from the "user" bucket. This callback does not check the row
                // tag, so it loads into whatever row the holder shows when the download finishes.
                S3Util.downloadFile(mContext, ownHeadUrl, "user", (String url) -> {
                    ImgUtil.loadCir(mContext, url, helper.getView(R.id.iv_head));
                });
                // Every content block is hidden first; at most one is shown again below. This
                // stops a recycled holder keeping the image, card or sound view of its previous
                // message.
                helper.setGone(R.id.rl_image, false);
                helper.setGone(R.id.tv_content, false);
                helper.setGone(R.id.iv_emoji, false);
                helper.setGone(R.id.ll_sound, false);
                helper.setGone(R.id.rl_card, false);
                helper.setGone(R.id.ll_event, false);
                // Image message: the body carries the file key and may also carry an inline
                // thumbnail.
                if (item.getMsg_type() == MsgType.MSG_IMAGE) {
                    helper.setGone(R.id.rl_image, true);
                    ImageView iv_content = helper.getView(R.id.iv_content);
                    // 第三段为Base64编码的缩略图
                    String[] urls = item.getMsg_body().split("\\|");
                    // A body such as "key|x|thumb" has three or more parts, so the third is
                    // decoded and shown at once while the full image downloads by "key". Otherwise
                    // the body is split on newlines and its first line is used as the key.
                    if (urls.length > 2) {
                        byte[] decoded = Base64.decode(urls[2], Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                        iv_content.setImageBitmap(decodedByte);
                    } else {
                        urls = item.getMsg_body().split("\n");
                    }
                    // Kept final so the download callback and the tap handler both use the same
                    // key.
                    final String orImgUrl = urls[0];
                    // Files for images and voice are read from the "private-chat" bucket. The tag
                    // check drops a result that arrives after this holder has been rebound to
                    // another message.
                    S3Util.downloadFile(mContext, orImgUrl, "private-chat", (String url) -> {
                        if (helper.itemView.getTag(R.id.iv_content) == item) ImgUtil.loadRound(mContext, url, iv_content);
                    });
                    // A tap opens the full-screen preview on this single image, starting at index
                    // 0.
                    helper.setOnClickListener(R.id.iv_content, (View v) -> {
                        ImagePreview
                                .getInstance()
                                // 上下文
                                .setContext(mContext)
                                // 从第几张图片开始
                                .setIndex(0)
                                // 加载的图片
                                .setImage(orImgUrl, "private-chat")
                                // 是否单击关闭
                                .setEnableClickClose(true)
                                // 是否下拉关闭
                                .setEnableDragClose(true)
                                // 是否显示关闭按钮
                                .setShowCloseButton(true)
                                // 是否显示下载按钮
                                .setShowDownButton(false)
                                // 是否显示顶部的指示器
                                .setShowIndicator(true)
                                // 图片加载失败的时候，显示的图片
                                .setErrorPlaceHolder(R.drawable.load_failed)
                                // 开启预览
                                .start();
                    });
                } else if (item.getMsg_type() == MsgType.MSG_EMOJI) {
                    // The body is an emoji name that EmojiUtil maps to a drawable resource.
                    helper.setGone(R.id.iv_emoji, true);
                    helper.setImageResource(R.id.iv_emoji, EmojiUtil.getEmo(item.getMsg_body()));
                } else if (item.getMsg_type() == MsgType.MSG_CARD) {
                    helper.setGone(R.id.rl_card, true);
                    helper.setImageResource(R.id.iv_emoji, EmojiUtil.getEmo(item.getMsg_body()));
                    // The body is parsed as JSON into a card; its display name, username, avatar
                    // and user id fill the card block.
                    CardBean cardBean = GsonUtil.fromJson(item.getMsg_body(), CardBean.class);
                    helper.setText(R.id.tv_card_name, cardBean.getDisplayName());
                    helper.setText(R.id.tv_card_nickname, cardBean.getUsername());
                    S3Util.downloadFile(mContext, cardBean.getAvatarUrl(), "user", (String url) -> {
                        if (helper.itemView.getTag(R.id.iv_content) == item)
                            ImgUtil.loadCir(mContext, url, helper.getView(R.id.iv_card_head));
                    });
                    // Tapping the card opens the profile of the user the card describes, not the
                    // sender's.
                    helper.setOnClickListener(R.id.rl_card, (View view) -> {
                        Intent intent = new Intent(mContext, PersonHomeActivity.class);
                        intent.putExtra("userId", cardBean.getUserId());
                        mContext.startActivity(intent);
                    });
                } else if (item.getMsg_type() == MsgType.MSG_EVENT) {
                    helper.setGone(R.id.ll_event, true);
                    // Event bodies are JSON; the time and place line reads "start time | street".
                    EventDetailBean eventDetailBean = GsonUtil.fromJson(item.getMsg_body(), EventDetailBean.class);
                    helper.setImageResource(R.id.iv_event_emoji, EmojiUtil.getEmo(eventDetailBean.getEmoji()));
                    helper.setText(R.id.tv_event_title, eventDetailBean.getTitle());
                    helper.setText(R.id.tv_event_user_name, eventDetailBean.getName());
                    helper.setText(R.id.tv_event_time_place, TimeUtil.getShortTime3(eventDetailBean.getStartTime()) + " | " + eventDetailBean.getStreet());
                    S3Util.downloadFile(mContext, eventDetailBean.getAvatarUrl(), "user", (String url) -> {
                        if (helper.itemView.getTag(R.id.iv_content) == item)
                            ImgUtil.loadCir(mContext, url, helper.getView(R.id.iv_event_head));
                    });
                    // Opens the event by its state id, with the "isShow" extra set to true.
                    helper.setOnClickListener(R.id.ll_event, (View view) -> {
                        Intent intent = new Intent(mContext, EventDetailActivity.class);
                        intent.putExtra("eventId", eventDetailBean.getEventStateId());
                        intent.putExtra("isShow", true);
                        mContext.startActivity(intent);
                    });
                } else if (item.getMsg_type() == MsgType.MSG_SOUND) {
                    // Voice message: the seek bar's range and the time text are in milliseconds
                    // and seconds, filled once the clip's length is read below.
                    helper.setGone(R.id.ll_sound, true);
                    SeekBar sk_sound = helper.getView(R.id.sk_sound);
                    TextView tv_sound_time = helper.getView(R.id.tv_sound_time);
                    // The thumb is removed at progress 0, so an idle bar shows no knob; any other
                    // progress puts the drawable back.
                    sk_sound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            if (i == 0) {
                                seekBar.setThumb(null);
                            } else {
                                seekBar.setThumb(mContext.getDrawable(R.drawable.seek_bar_thumb));
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                    // Tapping the control on the row that owns the player toggles pause and
                    // resume. Tapping any other voice row resets the owning row to idle, then
                    // downloads and plays this clip.
                    helper.setOnClickListener(R.id.iv_sound_control, (View v) -> {
                        if (mSoundHolder == helper) {
                            if (MediaManager.mPlayer.isPlaying()) {
                                mSoundHolder.setImageResource(R.id.iv_sound_control, R.mipmap.ic_play_own);
                                MediaManager.mPlayer.pause();
                            } else {
                                mSoundHolder.setImageResource(R.id.iv_sound_control, R.mipmap.ic_pause_own);
                                MediaManager.mPlayer.start();
                            }
                        } else {
                            // Resets the previous row to its idle look, showing as its time the
                            // full length in seconds of the clip the player still holds.
                            if (mSoundHolder != null) {
                                SeekBar skBar = mSoundHolder.getView(R.id.sk_sound);
                                skBar.setProgress(0);
                                mSoundHolder.setProgress(R.id.sk_sound, 0);
                                mSoundHolder.setText(R.id.tv_sound_time, MediaManager.mPlayer.getDuration() / 1000 + "");
                                mSoundHolder.setImageResource(R.id.iv_sound_control, R.mipmap.ic_play_own);
                            }
                            S3Util.downloadFile(mContext, item.getMsg_body(), "private-chat", (String url) -> {
                                // Set once the clip is here, so a tap during the download does not
                                // toggle the player of another clip, or of none yet.
                                mSoundHolder = helper;
                                // On completion the row is reset and mSoundHolder cleared, so the
                                // next tap on this row downloads and starts the clip again instead
                                // of resuming.
                                MediaManager.playSound(mContext, url, mp -> {
                                    mSoundHolder.setProgress(R.id.sk_sound, 0);
                                    mSoundHolder.setText(R.id.tv_sound_time, MediaManager.mPlayer.getDuration() / 1000 + "");
                                    mSoundHolder.setImageResource(R.id.iv_sound_control, R.mipmap.ic_play_own);
                                    mSoundHolder = null;
                                });
                                // Shows the pause icon once playback has been requested.
                                mSoundHolder.setImageResource(R.id.iv_sound_control, R.mipmap.ic_pause_own);

                            });
                        }
                    });
                    // A second download is used only to read the clip length: a clip of 12,500 ms
                    // gives a bar maximum of 12,500, matching the millisecond positions set by
                    // refresh(), and the text "12".
                    S3Util.downloadFile(mContext, item.getMsg_body(), "private-chat", (String url) -> {
                        if (helper.itemView.getTag(R.id.iv_content) != item) return;
                        int time = MediaManager.getSoundTime(mContext, url);
                        sk_sound.setMax(time);
                        tv_sound_time.setText(time / 1000 + "");
                    });
                    helper.setImageResource(R.id.iv_emoji, EmojiUtil.getEmo(item.getMsg_body()));
                } else {
                    // Any message type not matched above is shown as plain text; this is the only
                    // place the text view is made visible again.
                    helper.setGone(R.id.tv_content, true);
                }
            }
            break;
            // Peer message row: the same body handling as own rows, but the avatar comes from
            // fromHeadUrl and opens the profile of fromId.
            case 0:
                helper.setText(R.id.tv_content, item.getMsg_body());
                // Like the own avatar, this callback has no tag check.
                S3Util.downloadFile(mContext, fromHeadUrl, "user", (String url) -> ImgUtil.loadCir(mContext, url, helper.getView(R.id.iv_head)));
                helper.setOnClickListener(R.id.iv_head, (View v) -> {
                    Intent intent = new Intent(mContext, PersonHomeActivity.class);
                    intent.putExtra("userId", fromId);
                    mContext.startActivity(intent);
                });
                helper.setGone(R.id.rl_image, false);
                helper.setGone(R.id.tv_content, false);
                helper.setGone(R.id.iv_emoji, false);
                helper.setGone(R.id.ll_sound, false);
                helper.setGone(R.id.rl_card, false);
                helper.setGone(R.id.ll_event, false);
                // Image handling matches the own-row branch: an optional thumbnail is taken from
                // the third "|" part, and the key from the first part or the first line.
                if (item.getMsg_type() == MsgType.MSG_IMAGE) {
                    helper.setGone(R.id.rl_image, true);
                    ImageView iv_content = helper.getView(R.id.iv_content);
                    String[] urls = item.getMsg_body().split("\\|");
                    if (urls.length > 2) {
                        byte[] decoded = Base64.decode(urls[2], Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                        iv_content.setImageBitmap(decodedByte);
                    } else {
                        urls = item.getMsg_body().split("\n");
                    }
                    final String orImgUrl = urls[0];
                    S3Util.downloadFile(mContext, urls[0], "private-chat", (String url) -> {
                        if (helper.itemView.getTag(R.id.iv_content) == item) ImgUtil.loadRound(mContext, url, iv_content);
                    });
                    helper.setOnClickListener(R.id.iv_content, (View v) -> {
                        ImagePreview
                                .getInstance()
                                // 上下文
                                .setContext(mContext)
                                // 从第几张图片开始
                                .setIndex(0)
                                // 加载的图片
                                .setImage(orImgUrl, "private-chat")
                                // 是否单击关闭
                                .setEnableClickClose(true)
                                // 是否下拉关闭
                                .setEnableDragClose(true)
                                // 是否显示关闭按钮
                                .setShowCloseButton(true)
                                // 是否显示下载按钮
                                .setShowDownButton(false)
                                // 是否显示顶部的指示器
                                .setShowIndicator(true)
                                // 图片加载失败的时候，显示的图片
                                .setErrorPlaceHolder(R.drawable.load_failed)
                                // 开启预览
                                .start();
                    });
                } else if (item.getMsg_type() == MsgType.MSG_EMOJI) {
                    helper.setGone(R.id.iv_emoji, true);
                    helper.setImageResource(R.id.iv_emoji, EmojiUtil.getEmo(item.getMsg_body()));
                } else if (item.getMsg_type() == MsgType.MSG_CARD) {
                    // Card and event blocks below are filled the same way as on own rows.
                    helper.setGone(R.id.rl_card, true);
                    helper.setImageResource(R.id.iv_emoji, EmojiUtil.getEmo(item.getMsg_body()));
                    CardBean cardBean = GsonUtil.fromJson(item.getMsg_body(), CardBean.class);
                    helper.setText(R.id.tv_card_name, cardBean.getDisplayName());
                    helper.setText(R.id.tv_card_nickname, cardBean.getUsername());
                    S3Util.downloadFile(mContext, cardBean.getAvatarUrl(), "user", (String url) -> {
                        if (helper.itemView.getTag(R.id.iv_content) == item)
                            ImgUtil.loadCir(mContext, url, helper.getView(R.id.iv_card_head));
                    });
                    helper.setOnClickListener(R.id.rl_card, (View view) -> {
                        Intent intent = new Intent(mContext, PersonHomeActivity.class);
                        intent.putExtra("userId", cardBean.getUserId());
                        mContext.startActivity(intent);
                    });
                } else if (item.getMsg_type() == MsgType.MSG_EVENT) {
                    helper.setGone(R.id.ll_event, true);
                    EventDetailBean eventDetailBean = GsonUtil.fromJson(item.getMsg_body(), EventDetailBean.class);
                    helper.setImageResource(R.id.iv_event_emoji, EmojiUtil.getEmo(eventDetailBean.getEmoji()));
                    helper.setText(R.id.tv_event_title, eventDetailBean.getTitle());
                    helper.setText(R.id.tv_event_user_name, eventDetailBean.getName());
                    helper.setText(R.id.tv_event_time_place, TimeUtil.getShortTime3(eventDetailBean.getStartTime()) + " | " + eventDetailBean.getStreet());
                    S3Util.downloadFile(mContext, eventDetailBean.getAvatarUrl(), "user", (String url) -> {
                        if (helper.itemView.getTag(R.id.iv_content) == item)
                            ImgUtil.loadCir(mContext, url, helper.getView(R.id.iv_event_head));
                    });
                    helper.setOnClickListener(R.id.ll_event, (View view) -> {
                        Intent intent = new Intent(mContext, EventDetailActivity.class);
                        intent.putExtra("eventId", eventDetailBean.getEventStateId());
                        intent.putExtra("isShow", true);
                        mContext.startActivity(intent);
                    });
                } else if (item.getMsg_type() == MsgType.MSG_SOUND) {
                    helper.setGone(R.id.ll_sound, true);
                    SeekBar sk_sound = helper.getView(R.id.sk_sound);
                    TextView tv_sound_time = helper.getView(R.id.tv_sound_time);
                    sk_sound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            if (i == 0) {
                                seekBar.setThumb(null);
                            } else {
                                seekBar.setThumb(mContext.getDrawable(R.drawable.seek_bar_thumb));
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                    // Shares mSoundHolder with own rows, so starting a peer clip resets a playing
                    // own clip, and the reverse.
                    helper.setOnClickListener(R.id.iv_sound_control, (View v) -> {
                        if (mSoundHolder == helper) {
                            if (MediaManager.mPlayer.isPlaying()) {
                                mSoundHolder.setImageResource(R.id.iv_sound_control, R.mipmap.ic_play_own);
                                MediaManager.mPlayer.pause();
                            } else {
                                mSoundHolder.setImageResource(R.id.iv_sound_control, R.mipmap.ic_pause_own);
                                MediaManager.mPlayer.start();
                            }
                        } else {
                            if (mSoundHolder != null) {
                                SeekBar skBar = mSoundHolder.getView(R.id.sk_sound);
                                skBar.setProgress(0);
                                mSoundHolder.setProgress(R.id.sk_sound, 0);
                                mSoundHolder.setText(R.id.tv_sound_time, MediaManager.mPlayer.getDuration() / 1000 + "");
                                mSoundHolder.setImageResource(R.id.iv_sound_control, R.mipmap.ic_play_own);
                            }
                            S3Util.downloadFile(mContext, item.getMsg_body(), "private-chat", (String url) -> {
                                mSoundHolder = helper;
                                MediaManager.playSound(mContext, url, mp -> {
                                    mSoundHolder.setProgress(R.id.sk_sound, 0);
                                    mSoundHolder.setText(R.id.tv_sound_time, MediaManager.mPlayer.getDuration() / 1000 + "");
                                    mSoundHolder.setImageResource(R.id.iv_sound_control, R.mipmap.ic_play_own);
                                    mSoundHolder = null;
                                });
                                mSoundHolder.setImageResource(R.id.iv_sound_control, R.mipmap.ic_pause_own);

                            });
                        }
                    });
                    // Reads the clip length only if the holder still shows this message.
                    S3Util.downloadFile(mContext, item.getMsg_body(), "private-chat", (String url) -> {
                        if (helper.itemView.getTag(R.id.iv_content) != item) return;
                        int time = MediaManager.getSoundTime(mContext, url);
                        sk_sound.setMax(time);
                        tv_sound_time.setText(time / 1000 + "");
                    });
                    helper.setImageResource(R.id.iv_emoji, EmojiUtil.getEmo(item.getMsg_body()));
                } else {
                    helper.setGone(R.id.tv_content, true);
                }
                break;

        }
    }

    /**
     * Holder of the row whose clip the shared player holds, or null when none does. It is set in
     * the download callback and cleared when playback completes.
     */
    private BaseViewHolder mSoundHolder;

    /**
     * Only acts while a clip is playing. It moves the bar to the player's position and shows the
     * remaining whole seconds: with a duration of 30,000 and a position of 12,000, the text is
     * "18".
     */
    public void refresh() {
        if (mSoundHolder != null && MediaManager.mPlayer != null && MediaManager.mPlayer.isPlaying()) {
            mSoundHolder.setProgress(R.id.sk_sound, MediaManager.mPlayer.getCurrentPosition());
            mSoundHolder.setText(R.id.tv_sound_time, (MediaManager.mPlayer.getDuration() - MediaManager.mPlayer.getCurrentPosition()) / 1000 + "");
        }
    }

    /**
     * The avatar key for peer rows; it is read at bind time, so a change only shows on rows bound
     * afterwards.
     */
    public String fromHeadUrl;
    /**
     * The avatar key for own rows, read at bind time like fromHeadUrl.
     */
    public String ownHeadUrl;
    /**
     * The user id opened when a peer avatar is tapped.
     */
    public String fromId;

    /**
     * Sends one of two requests depending on the message type. Invite messages post a start
     * request from the message's sender to its receiver; any other type sends a delete request
     * from the current user to the message's sender.
     */
    public void agreeChat(ChatMsgBean chatMsgBean) {
        if (chatMsgBean.getMsg_type() == MsgType.MSG_INVITE) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("chatInitiatorId", chatMsgBean.getFrom());
            jsonObject.addProperty("chatReceiverId", chatMsgBean.getTo());
            // The same ids fill both the URL placeholders and the JSON body.
            OkUtil.postJson(
                    AppUrl.USER_CHAT_START.replace("{chatInitiatorId}", chatMsgBean.getFrom())
                            .replace("{chatReceiverId}", chatMsgBean.getTo()),
                    jsonObject.toString(), new OkUtil.OnDataListener<BInfo>() {
                        // The results of the start request are ignored in both callbacks.
                        @Override
                        public void onSuccess(BInfo bInfo) {
                        }

                        @Override
                        public void onFail(String error) {
                        }
                    });
        } else {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("senderId", ConstantManager.getUserId());
            jsonObject.addProperty("receiverId", chatMsgBean.getFrom());
            OkUtil.deleteJson(AppUrl.USER_CHAT_SET_BLACK.replace("{senderId}", ConstantManager.getUserId())
                            .replace("{receiverId}", chatMsgBean.getFrom()),
                    jsonObject.toString(), new OkUtil.OnDataListener<BInfo>() {
                        @Override
                        public void onSuccess(BInfo bInfo) {
                            // Only a success callback whose code is not 200 tells the user, by
                            // toasting the server's message; a failed call shows nothing.
                            if (bInfo.code != 200) {
                                ToastUtil.toast(bInfo.message);
                            }
                        }

                        @Override
                        public void onFail(String error) {
                        }
                    });
        }
    }
}
