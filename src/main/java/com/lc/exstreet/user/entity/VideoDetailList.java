/*
 * Response wrapper holding a code, a message and a data object, shaped after the sample in the
 * comment above the fields. Every field is private behind a plain getter and setter pair with no
 * checks, so a setter stores whatever it receives and a getter returns it as is. No constructor
 * sets anything, so until the fields are filled, ints read 0 and object fields read null.
 */
package com.lc.exstreet.user.entity;

import java.util.List;

public class VideoDetailList {


    /**
     * code : 1
     * message : 请求成功
     * data : {"company_name":"bug测试","shangid":"11","shangpic":"\/Uploads\/30\/2018-06-22\/5b2bcc8cacd22.jpg","nextid":"11","nextpic":"\/Uploads\/30\/2018-06-22\/5b2bcc8cacd22.jpg","collect_number":0,"logo":"\/Uploads\/30\/2018-05-30\/5b0e56528d8f9.jpg","room_status":0,"room_pull_id":"shilian_5b33f5d36aa1b_01","room_numbers":0,"room_id":11,"live_id":"11","user_id":30,"favorite":0,"message":[]}
     */

    private int code;
    /**
     * This is the top-level response text; it is unrelated to DataBean's message list of the same
     * name.
     */
    private String message;
    /**
     * Stays null until it is set, so callers of getData must handle null before reading the nested
     * fields.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is static, so it can be created without an enclosing VideoDetailList.
     */
    public static class DataBean {
        /**
         * company_name : bug测试
         * shangid : 11
         * shangpic : /Uploads/30/2018-06-22/5b2bcc8cacd22.jpg
         * nextid : 11
         * nextpic : /Uploads/30/2018-06-22/5b2bcc8cacd22.jpg
         * collect_number : 0
         * logo : /Uploads/30/2018-05-30/5b0e56528d8f9.jpg
         * room_status : 0
         * room_pull_id : shilian_5b33f5d36aa1b_01
         * room_numbers : 0
         * room_id : 11
         * live_id : 11
         * user_id : 30
         * favorite : 0
         * message : []
         */

        private String company_name;
        /**
         * Field types follow whether the sample quotes a value: shangid, nextid and live_id appear
         * as quoted "11" and are Strings, while room_id appears as a bare 11 and is an int.
         * Changing a type must match what the response actually sends.
         */
        private String shangid;
        private String shangpic;
        private String nextid;
        private String nextpic;
        /**
         * collect_number, room_status, room_numbers and favorite are ints whose sample value is 0,
         * and an int that is never set also reads 0, so a missing value and a zero look the same.
         */
        private int collect_number;
        private String logo;
        private int room_status;
        private String room_pull_id;
        private int room_numbers;
        private int room_id;
        private String live_id;
        private int user_id;
        private int favorite;
        /**
         * Declared as List<?> because the sample shows only an empty array. The element type is
         * unknown, so readers get Object elements and must cast them.
         */
        private List<?> message;

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public int getCollect_number() {
            return collect_number;
        }

        public void setCollect_number(int collect_number) {
            this.collect_number = collect_number;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getRoom_status() {
            return room_status;
        }

        public void setRoom_status(int room_status) {
            this.room_status = room_status;
        }

        public String getRoom_pull_id() {
            return room_pull_id;
        }

        public void setRoom_pull_id(String room_pull_id) {
            this.room_pull_id = room_pull_id;
        }

        public int getRoom_numbers() {
            return room_numbers;
        }

        public void setRoom_numbers(int room_numbers) {
            this.room_numbers = room_numbers;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getFavorite() {
            return favorite;
        }

        public void setFavorite(int favorite) {
            this.favorite = favorite;
        }

        public String getShangid() {
            return shangid;
        }

        public void setShangid(String shangid) {
            this.shangid = shangid;
        }

        public String getShangpic() {
            return shangpic;
        }

        public void setShangpic(String shangpic) {
            this.shangpic = shangpic;
        }

        public String getNextid() {
            return nextid;
        }

        public void setNextid(String nextid) {
            this.nextid = nextid;
        }

        public String getNextpic() {
            return nextpic;
        }

        public void setNextpic(String nextpic) {
            this.nextpic = nextpic;
        }

        /**
         * Returns the stored list reference itself, so a caller's changes to the list show up in
         * this bean.
         */
        public List<?> getMessage() {
            return message;
        }

        public void setMessage(List<?> message) {
            this.message = message;
        }
    }
}
