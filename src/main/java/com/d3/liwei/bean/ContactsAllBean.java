package com.d3.liwei.bean;

import java.nio.charset.Charset;
import java.util.List;

/**
 * 联系人列表
 */
public class ContactsAllBean {

    private List<ContactsBean> contacts;

    public List<ContactsBean> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactsBean> contacts) {
        this.contacts = contacts;
    }

    public static class ContactsBean {

        /**
         * First GB2312 code of each pinyin initial. The first-level GB2312 characters are laid out
         * in pinyin order, so a character's initial is the last letter whose code it reaches.
         */
        private static final int[] GB_CODES = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2,
                0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA,
                0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
        private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

        private String id;
        private String name;
        private String avatarUrl;
        /**
         * 是否选中，only kept on this side.
         */
        public boolean isSelect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        /**
         * 索引分组：名字首字母(汉字取拼音首字母)，其它为"#"。
         * For example "张三" gives "Z", "bob" gives "B" and "1号" gives "#".
         */
        public String getSection() {
            if (name == null || name.isEmpty()) {
                return "#";
            }
            char c = name.charAt(0);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                return String.valueOf(Character.toUpperCase(c));
            }
            byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            if (bytes.length == 2) {
                int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
                for (int i = GB_LETTERS.length() - 1; i >= 0; i--) {
                    if (code >= GB_CODES[i] && code < GB_CODES[GB_CODES.length - 1]) {
                        return String.valueOf(GB_LETTERS.charAt(i));
                    }
                }
            }
            return "#";
        }
    }
}
