package com.lc.exstreet.user.bean;

/**
 * The deposit each kind of shop needs and the user's balance, mapped whole by gson: field names
 * are the JSON keys.
 */
public class PersonaSetList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double person_bzj;
        private double company_bzj;
        private double zhibo_bzj;
        private double balance;

        public double getPerson_bzj() {
            return person_bzj;
        }

        public double getCompany_bzj() {
            return company_bzj;
        }

        public double getZhibo_bzj() {
            return zhibo_bzj;
        }

        public double getBalance() {
            return balance;
        }
    }
}
