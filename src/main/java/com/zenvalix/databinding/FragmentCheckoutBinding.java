/*
 * Holds the checkout screen's views under a ScrollView root. Both inflate overloads end in bind,
 * which looks up 37 child views by ID and returns a binding only when all are found. Otherwise
 * bind throws NullPointerException for the first one absent. The private constructor only stores
 * the references, so every instance comes from bind and its final public fields are non-null.
 * Nothing here sets text, visibility or listeners; callers do that through the fields.
 */
package com.zenvalix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvalix.R;
import com.zenvalix.util.ui.button.ButtonB2b;
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b;
import com.zenvalix.util.ui.textview.TextViewB2b;
import com.zenvalix.view.ExpandableLayout;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/** Typed handles to the views of the fragment_checkout layout. */
public final class FragmentCheckoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each field takes the name of the R.id that bind looks up for it. Renaming an ID in the layout
   * means the R.id reference in bind no longer compiles.
   */
  @NonNull
  public final TextViewB2b addAddress;

  @NonNull
  public final TextViewB2b charCounter;

  @NonNull
  public final TextViewB2b city;

  /**
   * The only plain EditText here; the other text inputs are EditTextFloatingHintB2b.
   */
  @NonNull
  public final EditText commentsET;

  /**
   * compCity, compName, compPostCode, nip and streetWithNumber share this type, so one helper
   * taking EditTextFloatingHintB2b can handle all five.
   */
  @NonNull
  public final EditTextFloatingHintB2b compCity;

  @NonNull
  public final EditTextFloatingHintB2b compName;

  @NonNull
  public final EditTextFloatingHintB2b compPostCode;

  /**
   * The only button in the binding; no listener is attached to it here.
   */
  @NonNull
  public final ButtonB2b confirmCheckout;

  /**
   * This and the next four containers are LinearLayouts, as are mainAddressContainer and
   * noAddressContainer. The binding changes none of their state.
   */
  @NonNull
  public final LinearLayout containerDeliveryBeforeHolidayAlert;

  @NonNull
  public final LinearLayout containerFastDeliveryAlert;

  @NonNull
  public final LinearLayout containerInformationSelectDelivery;

  @NonNull
  public final LinearLayout containerOffline;

  @NonNull
  public final LinearLayout containerOnline;

  @NonNull
  public final TextViewB2b deliveryBeforeHolidayAlertDescription;

  @NonNull
  public final TextViewB2b deliveryBeforeHolidayAlertTitle;

  @NonNull
  public final TextViewB2b editAddress;

  @NonNull
  public final TextViewB2b email;

  @NonNull
  public final TextViewB2b fastDeliveryAlert;

  /**
   * iconHoliday and iconInfo are the only ImageViews in this binding.
   */
  @NonNull
  public final ImageView iconHoliday;

  @NonNull
  public final ImageView iconInfo;

  @NonNull
  public final TextViewB2b informationSelectDelivery;

  /**
   * Typed as CheckBox, so callers get isChecked and change listeners without a cast.
   */
  @NonNull
  public final CheckBox invoiceCB;

  /**
   * ExpandableLayout comes from the app's view package. The binding only stores it and calls
   * nothing on it.
   */
  @NonNull
  public final ExpandableLayout invoiceForm;

  @NonNull
  public final LinearLayout mainAddressContainer;

  @NonNull
  public final TextViewB2b name;

  @NonNull
  public final EditTextFloatingHintB2b nip;

  @NonNull
  public final LinearLayout noAddressContainer;

  /**
   * paymentRV, productsRV, shipmentPersonalRv, shipmentRv and summaryRV are RecyclerViews. None
   * gets a layout manager or adapter here, so callers must set both before any rows appear.
   */
  @NonNull
  public final RecyclerView paymentRV;

  @NonNull
  public final TextViewB2b phone;

  @NonNull
  public final RecyclerView productsRV;

  @NonNull
  public final RecyclerView shipmentPersonalRv;

  @NonNull
  public final RecyclerView shipmentRv;

  @NonNull
  public final TextViewB2b street;

  @NonNull
  public final EditTextFloatingHintB2b streetWithNumber;

  @NonNull
  public final RecyclerView summaryRV;

  @NonNull
  public final TextViewB2b titleDeliveryOffline;

  @NonNull
  public final TextViewB2b titleDeliveryOnline;

  /**
   * Private, and every argument is non-null by the time bind calls it, because bind reaches this
   * call only after all 37 lookups succeed.
   */
  private FragmentCheckoutBinding(@NonNull ScrollView rootView, @NonNull TextViewB2b addAddress, @NonNull TextViewB2b charCounter, @NonNull TextViewB2b city, @NonNull EditText commentsET, @NonNull EditTextFloatingHintB2b compCity, @NonNull EditTextFloatingHintB2b compName, @NonNull EditTextFloatingHintB2b compPostCode, @NonNull ButtonB2b confirmCheckout, @NonNull LinearLayout containerDeliveryBeforeHolidayAlert, @NonNull LinearLayout containerFastDeliveryAlert, @NonNull LinearLayout containerInformationSelectDelivery, @NonNull LinearLayout containerOffline, @NonNull LinearLayout containerOnline, @NonNull TextViewB2b deliveryBeforeHolidayAlertDescription, @NonNull TextViewB2b deliveryBeforeHolidayAlertTitle, @NonNull TextViewB2b editAddress, @NonNull TextViewB2b email, @NonNull TextViewB2b fastDeliveryAlert, @NonNull ImageView iconHoliday, @NonNull ImageView iconInfo, @NonNull TextViewB2b informationSelectDelivery, @NonNull CheckBox invoiceCB, @NonNull ExpandableLayout invoiceForm, @NonNull LinearLayout mainAddressContainer, @NonNull TextViewB2b name, @NonNull EditTextFloatingHintB2b nip, @NonNull LinearLayout noAddressContainer, @NonNull RecyclerView paymentRV, @NonNull TextViewB2b phone, @NonNull RecyclerView productsRV, @NonNull RecyclerView shipmentPersonalRv, @NonNull RecyclerView shipmentRv, @NonNull TextViewB2b street, @NonNull EditTextFloatingHintB2b streetWithNumber, @NonNull RecyclerView summaryRV, @NonNull TextViewB2b titleDeliveryOffline, @NonNull TextViewB2b titleDeliveryOnline) {
    this.rootView = rootView;
    this.addAddress = addAddress;
    this.charCounter = charCounter;
    this.city = city;
    this.commentsET = commentsET;
    this.compCity = compCity;
    this.compName = compName;
    this.compPostCode = compPostCode;
    this.confirmCheckout = confirmCheckout;
    this.containerDeliveryBeforeHolidayAlert = containerDeliveryBeforeHolidayAlert;
    this.containerFastDeliveryAlert = containerFastDeliveryAlert;
    this.containerInformationSelectDelivery = containerInformationSelectDelivery;
    this.containerOffline = containerOffline;
    this.containerOnline = containerOnline;
    this.deliveryBeforeHolidayAlertDescription = deliveryBeforeHolidayAlertDescription;
    this.deliveryBeforeHolidayAlertTitle = deliveryBeforeHolidayAlertTitle;
    this.editAddress = editAddress;
    this.email = email;
    this.fastDeliveryAlert = fastDeliveryAlert;
    this.iconHoliday = iconHoliday;
    this.iconInfo = iconInfo;
    this.informationSelectDelivery = informationSelectDelivery;
    this.invoiceCB = invoiceCB;
    this.invoiceForm = invoiceForm;
    this.mainAddressContainer = mainAddressContainer;
    this.name = name;
    this.nip = nip;
    this.noAddressContainer = noAddressContainer;
    this.paymentRV = paymentRV;
    this.phone = phone;
    this.productsRV = productsRV;
    this.shipmentPersonalRv = shipmentPersonalRv;
    this.shipmentRv = shipmentRv;
    this.street = street;
    this.streetWithNumber = streetWithNumber;
    this.summaryRV = summaryRV;
    this.titleDeliveryOffline = titleDeliveryOffline;
    this.titleDeliveryOnline = titleDeliveryOnline;
  }

  /**
   * Narrows the View return type of ViewBinding to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout parameters from XML have no parent
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching is left to the next
    // step.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutBinding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the names. When several views are absent, the message
      // reports the alphabetically first, for example addAddress before city.
      id = R.id.addAddress;
      // findChildViewById searches the descendants of rootView and returns a type inferred from
      // this variable. A view with the right ID but another class therefore throws
      // ClassCastException at this assignment rather than reaching the null check.
      TextViewB2b addAddress = ViewBindings.findChildViewById(rootView, id);
      if (addAddress == null) {
        break missingId;
      }

      id = R.id.charCounter;
      TextViewB2b charCounter = ViewBindings.findChildViewById(rootView, id);
      if (charCounter == null) {
        break missingId;
      }

      id = R.id.city;
      TextViewB2b city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.commentsET;
      EditText commentsET = ViewBindings.findChildViewById(rootView, id);
      if (commentsET == null) {
        break missingId;
      }

      id = R.id.compCity;
      EditTextFloatingHintB2b compCity = ViewBindings.findChildViewById(rootView, id);
      if (compCity == null) {
        break missingId;
      }

      id = R.id.compName;
      EditTextFloatingHintB2b compName = ViewBindings.findChildViewById(rootView, id);
      if (compName == null) {
        break missingId;
      }

      id = R.id.compPostCode;
      EditTextFloatingHintB2b compPostCode = ViewBindings.findChildViewById(rootView, id);
      if (compPostCode == null) {
        break missingId;
      }

      id = R.id.confirmCheckout;
      // A null here ends the block, so the lookups after it never run once one view is absent.
      ButtonB2b confirmCheckout = ViewBindings.findChildViewById(rootView, id);
      if (confirmCheckout == null) {
        break missingId;
      }

      id = R.id.containerDeliveryBeforeHolidayAlert;
      LinearLayout containerDeliveryBeforeHolidayAlert = ViewBindings.findChildViewById(rootView, id);
      if (containerDeliveryBeforeHolidayAlert == null) {
        break missingId;
      }

      id = R.id.containerFastDeliveryAlert;
      LinearLayout containerFastDeliveryAlert = ViewBindings.findChildViewById(rootView, id);
      if (containerFastDeliveryAlert == null) {
        break missingId;
      }

      id = R.id.containerInformationSelectDelivery;
      LinearLayout containerInformationSelectDelivery = ViewBindings.findChildViewById(rootView, id);
      if (containerInformationSelectDelivery == null) {
        break missingId;
      }

      id = R.id.containerOffline;
      LinearLayout containerOffline = ViewBindings.findChildViewById(rootView, id);
      if (containerOffline == null) {
        break missingId;
      }

      id = R.id.containerOnline;
      LinearLayout containerOnline = ViewBindings.findChildViewById(rootView, id);
      if (containerOnline == null) {
        break missingId;
      }

      id = R.id.deliveryBeforeHolidayAlertDescription;
      TextViewB2b deliveryBeforeHolidayAlertDescription = ViewBindings.findChildViewById(rootView, id);
      if (deliveryBeforeHolidayAlertDescription == null) {
        break missingId;
      }

      id = R.id.deliveryBeforeHolidayAlertTitle;
      TextViewB2b deliveryBeforeHolidayAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryBeforeHolidayAlertTitle == null) {
        break missingId;
      }

      id = R.id.editAddress;
      TextViewB2b editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.email;
      TextViewB2b email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fastDeliveryAlert;
      TextViewB2b fastDeliveryAlert = ViewBindings.findChildViewById(rootView, id);
      if (fastDeliveryAlert == null) {
        break missingId;
      }

      id = R.id.iconHoliday;
      ImageView iconHoliday = ViewBindings.findChildViewById(rootView, id);
      if (iconHoliday == null) {
        break missingId;
      }

      id = R.id.iconInfo;
      ImageView iconInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.informationSelectDelivery;
      TextViewB2b informationSelectDelivery = ViewBindings.findChildViewById(rootView, id);
      if (informationSelectDelivery == null) {
        break missingId;
      }

      id = R.id.invoiceCB;
      CheckBox invoiceCB = ViewBindings.findChildViewById(rootView, id);
      if (invoiceCB == null) {
        break missingId;
      }

      id = R.id.invoiceForm;
      // ExpandableLayout is cast the same way, so a layout that puts a different view class under
      // this ID fails here with ClassCastException.
      ExpandableLayout invoiceForm = ViewBindings.findChildViewById(rootView, id);
      if (invoiceForm == null) {
        break missingId;
      }

      id = R.id.mainAddressContainer;
      LinearLayout mainAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainAddressContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewB2b name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nip;
      EditTextFloatingHintB2b nip = ViewBindings.findChildViewById(rootView, id);
      if (nip == null) {
        break missingId;
      }

      id = R.id.noAddressContainer;
      LinearLayout noAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (noAddressContainer == null) {
        break missingId;
      }

      id = R.id.paymentRV;
      RecyclerView paymentRV = ViewBindings.findChildViewById(rootView, id);
      if (paymentRV == null) {
        break missingId;
      }

      id = R.id.phone;
      TextViewB2b phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.productsRV;
      RecyclerView productsRV = ViewBindings.findChildViewById(rootView, id);
      if (productsRV == null) {
        break missingId;
      }

      id = R.id.shipmentPersonalRv;
      RecyclerView shipmentPersonalRv = ViewBindings.findChildViewById(rootView, id);
      if (shipmentPersonalRv == null) {
        break missingId;
      }

      id = R.id.shipmentRv;
      RecyclerView shipmentRv = ViewBindings.findChildViewById(rootView, id);
      if (shipmentRv == null) {
        break missingId;
      }

      id = R.id.street;
      TextViewB2b street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      id = R.id.streetWithNumber;
      EditTextFloatingHintB2b streetWithNumber = ViewBindings.findChildViewById(rootView, id);
      if (streetWithNumber == null) {
        break missingId;
      }

      id = R.id.summaryRV;
      RecyclerView summaryRV = ViewBindings.findChildViewById(rootView, id);
      if (summaryRV == null) {
        break missingId;
      }

      id = R.id.titleDeliveryOffline;
      TextViewB2b titleDeliveryOffline = ViewBindings.findChildViewById(rootView, id);
      if (titleDeliveryOffline == null) {
        break missingId;
      }

      id = R.id.titleDeliveryOnline;
      TextViewB2b titleDeliveryOnline = ViewBindings.findChildViewById(rootView, id);
      if (titleDeliveryOnline == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ScrollView. Any other root throws
      // ClassCastException even when all children were found.
      return new FragmentCheckoutBinding((ScrollView) rootView, addAddress, charCounter, city, commentsET, compCity, compName, compPostCode, confirmCheckout, containerDeliveryBeforeHolidayAlert, containerFastDeliveryAlert, containerInformationSelectDelivery, containerOffline, containerOnline, deliveryBeforeHolidayAlertDescription, deliveryBeforeHolidayAlertTitle, editAddress, email, fastDeliveryAlert, iconHoliday, iconInfo, informationSelectDelivery, invoiceCB, invoiceForm, mainAddressContainer, name, nip, noAddressContainer, paymentRV, phone, productsRV, shipmentPersonalRv, shipmentRv, street, streetWithNumber, summaryRV, titleDeliveryOffline, titleDeliveryOnline);
    }
    // Reached only through a break. getResourceName gives the package:type/name form of the ID for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the exception goes to whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
