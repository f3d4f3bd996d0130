/*
 * Holds a phone number and name with isFromContact, isFull and isUserInput flags; the fields are
 * public, so callers may change them without the setters.
 */
package ii.co.hotmobile.HotMobileApp.models;

/**
 * Model class to store a Contact
 */
public class Contact {

    public String phone;
    public String name;
    public boolean isFromContact;
    public boolean isFull;
    public boolean isUserInput;


    /**
     * isUserInput is not a parameter, so it starts false until setUserInput is called.
     */
    public Contact(String phone, String name, boolean isFromContact, boolean isFull) {
        this.phone = phone;
        this.isFromContact = isFromContact;
        this.name = name;
        this.isFull = isFull;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Strips every character except digits and dots and writes the result back into the field, so
     * "+972-50 123" becomes "97250123" for this and every later read.
     */
    public String getPhone() {
        //replace the phone to only digits
        phone = phone.replaceAll("()[^\\d.]", "");
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isFromContact() {
        return isFromContact;
    }

    public void setFromContact(boolean fromContact) {
        isFromContact = fromContact;
    }

    public boolean isFull() {
        return isFull;
    }

    public void setFull(boolean full) {
        isFull = full;
    }

    public boolean isUserInput() {
        return isUserInput;
    }

    public void setUserInput(boolean userInput) {
        isUserInput = userInput;
    }

    @Override
    public String toString() {
        return "\n" + "Contact{" +
                "phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", isFromContact=" + isFromContact +
                ", isFull=" + isFull +
                '}';
    }
}
