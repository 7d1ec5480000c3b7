// Stand-in for the black list of the Alibaba IM SDK (com.alibaba.mobileim), which no registry
// here serves: the IM contacts the signed-in user has blocked. It talks to no IM server; the list
// is empty unless the system property openim.blacklist gives contacts, separated by '|', each as
// userId,showName[,avatar URL] (a contact without a name shows its userId).
package com.alibaba.mobileim;

import java.util.ArrayList;
import java.util.List;

public final class BlackList {
    public static final class Contact {
        public final String userId;
        public final String showName;
        public final String avatarUrl;

        Contact(String userId, String showName, String avatarUrl) {
            this.userId = userId;
            this.showName = showName;
            this.avatarUrl = avatarUrl;
        }
    }

    private BlackList() {
    }

    public static List<Contact> contacts() {
        List<Contact> contacts = new ArrayList<>();
        for (String entry : System.getProperty("openim.blacklist", "").split("\\|")) {
            String[] parts = entry.split(",", 3);
            String userId = parts[0].trim();
            if (userId.isEmpty()) {
                continue;
            }
            String name = parts.length > 1 && !parts[1].trim().isEmpty() ? parts[1].trim() : userId;
            contacts.add(new Contact(userId, name, parts.length > 2 ? parts[2].trim() : ""));
        }
        return contacts;
    }
}
