/*
 * Pairs a name with a message; LoadNamesTask passes each name's last stored message.
 */
package app.model;

public  class ContactEntry {
    public String name,message;
    public ContactEntry(String name2, String text2) {
        this.name=name2;
        this.message=text2;
    }
}
