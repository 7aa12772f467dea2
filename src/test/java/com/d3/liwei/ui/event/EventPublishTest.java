package com.d3.liwei.ui.event;

import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.R;
import com.d3.liwei.ui.chat.dialog.EventAddMoreDialog;
import com.d3.liwei.ui.event.dialog.EventAddDialog;
import com.d3.liwei.ui.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class EventPublishTest extends EventTestBase {

    /** Job: publish a mood — the add button, 心情状态, a title and an emoji. */
    @Test
    public void publishMood() {
        String me = newUser("mood");
        MainActivity main = signIn(lastName);
        click(main, R.id.iv_map_add);
        EventAddMoreDialog more = latestDialog(EventAddMoreDialog.class);
        click(more, R.id.ll_event1);
        EventAddDialog add = latestDialog(EventAddDialog.class);
        assertEquals("心情状态", text(add, R.id.tv_top_title));
        type(add, R.id.et_title, "开心");
        click(add, R.id.rl_type_second);
        click(row((RecyclerView) add.findViewById(R.id.rv_emoji), 2));
        waitForToast("发布成功");
    }
}
