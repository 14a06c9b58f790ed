/*
 * Gson model for the replies of the login, signup and social login endpoints. Gson fills the
 * private fields by matching each field name to a JSON key exactly, so renaming a field breaks
 * parsing of that key. The nested static classes mirror the JSON nesting user.student and
 * sysSetting.configuration. A field absent from the JSON stays null, false or 0, e.g. the signup
 * reply {"status":true,"message":"OK"} leaves user and sysSetting null.
 */
package com.edu.examcart.edu.login.model;

public class LoginResponse {
    /**
     * True when the server accepted the request; for login the student's own status is checked as
     * well.
     */
    private boolean status;
    private String message;
    private User user;
    private String studentPhoto;
    private String privateKey;
    private String publicKey;
    private String currencyCode;
    private SysSetting sysSetting;

    public boolean getStatus() {
        return this.status;
    }

    public String getMessage() {
        return this.message;
    }

    public User getUser() {
        return this.user;
    }

    public String getStudentPhoto() {
        return this.studentPhoto;
    }

    public String getPrivateKey() {
        return this.privateKey;
    }

    public String getPublicKey() {
        return this.publicKey;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public SysSetting getSysSetting() {
        return this.sysSetting;
    }

    public static class User {
        /**
         * Null when the reply has no user object, as in a signup reply or a refused login.
         */
        private Student student;

        public Student getStudent() {
            return this.student;
        }
    }

    public static class Student {
        private String id;
        private String name;
        private String email;
        private String phone;
        /**
         * Account state; LoginActivity1 lets only "Active", ignoring case, start a session.
         */
        private String status;
        private String renewalDate;
        private String guardianPhone;
        private String enroll;
        private String address;
        private String studentGroup;

        public String getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public String getEmail() {
            return this.email;
        }

        public String getPhone() {
            return this.phone;
        }

        public String getStatus() {
            return this.status;
        }

        public String getRenewalDate() {
            return this.renewalDate;
        }

        public String getGuardianPhone() {
            return this.guardianPhone;
        }

        public String getEnroll() {
            return this.enroll;
        }

        public String getAddress() {
            return this.address;
        }

        public String getStudentGroup() {
            return this.studentGroup;
        }
    }

    public static class SysSetting {
        private Configuration configuration;

        public Configuration getConfiguration() {
            return this.configuration;
        }
    }

    public static class Configuration {
        private String paidExam;
        /**
         * The only numeric field; Gson leaves it 0 when the configuration object lacks it.
         */
        private int certificate;
        private String examExpiry;

        public String getPaidExam() {
            return this.paidExam;
        }

        public int getCertificate() {
            return this.certificate;
        }

        public String getExamExpiry() {
            return this.examExpiry;
        }
    }
}
