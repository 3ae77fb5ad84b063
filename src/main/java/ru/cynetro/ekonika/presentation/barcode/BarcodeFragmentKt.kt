package ru.cynetro.ekonika.presentation.barcode
