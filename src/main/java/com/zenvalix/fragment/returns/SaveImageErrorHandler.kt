/*
 * Undoes a failed photo upload for a return item and tells the user: it drops the last added
 * image, clears the screen's selected product code and deletes the temporary file.
 */
package com.zenvalix.fragment.returns

import com.zenvalix.R
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.returns.PhotoResponse
import com.zenvalix.model.azaApi.returns.ReturnItem
import com.zenvalix.utils.ErrorMessageBuilder
import java.io.File

internal class SaveImageErrorHandler(
    private val product: ReturnItem,
    private val screen: ReturnSelectShipment,
    private val tempFile: File) : Function1<AzaResponse.Error<PhotoResponse>, Unit> {
    override fun invoke(error: AzaResponse.Error<PhotoResponse>) {
        product.addImages?.removeLast()
        screen.selectedProductCode = ""
        tempFile.delete()
        // Refresh before the message so the list no longer shows the image.
        screen.complaintAdapter?.notifyDataSetChanged()
        ErrorMessageBuilder.withStringRes(R.string.error_email).show(screen.requireView())
    }

}
